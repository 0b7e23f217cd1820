/*
 * Checks the two failure paths of HttpUtils.httpRequest against the stub server: a refusal reports
 * the server's code and message and toasts that message, and a stopped server reports -1 with the
 * network toast.
 */
package com.jalnoza.staffLtd;

import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The paths of an answer that is not success: a refusal and no server.
 */
public class HttpUtilsTest extends AppTest {

    /**
     * Slot 0 gets the code as text, or "success"; slot 1 gets the error message. Null in slot 0
     * means no answer yet.
     */
    private final String[] failure = new String[2];

    private final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onSuccess(StaffResponse response) {
            failure[0] = "success";
        }

        @Override
        public void onFailure(int code, String error) {
            failure[0] = String.valueOf(code);
            failure[1] = error;
        }
    };

    @Test
    public void aRefusalComesBackAsFailureWithTheServersMessageShown() {
        // Order 2003 is taken but not started: it can't be finished.
        HttpUtils.httpRequest("staff/paotui/order/finshed", "{\"order_id\":\"2003\"}", callback);
        // The answer is delivered on the main looper, so waitFor runs the looper until the
        // callback fires.
        waitFor(() -> failure[0] != null);
        assertEquals("102", failure[0]);
        assertEquals("订单已接单，不能这样操作", failure[1]);
        assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerIsAFailureWithTheNetworkMessage() {
        // Stopping the server before the call makes the connection fail, which takes the onFailure
        // path.
        server.stop();
        HttpUtils.httpRequest("staff/account/index", "", callback);
        waitFor(() -> failure[0] != null);
        assertEquals("-1", failure[0]);
        assertEquals("网络出了点小问题", ShadowToast.getTextOfLatestToast());
    }
}
