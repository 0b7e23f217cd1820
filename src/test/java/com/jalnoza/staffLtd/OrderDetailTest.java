/*
 * Opens the takeout and errand detail screens by order id, waits for the load to end, and checks
 * the fields each one shows. It then walks each order through its action button, tv_two. The first
 * press accepts the order, and each later press opens a dialog whose OK moves the order one step,
 * until the bottom bar hides. tv_one starts a route screen, and which class it names depends on
 * the order type and the map setting. route() builds a screen from that intent and reads the text
 * it shows. The last two tests call the status tables directly with state and holder or type
 * codes.
 */
package com.jalnoza.staffLtd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoza.staffLtd.activity.LookImageActivity;
import com.jalnoza.staffLtd.activity.MaiLookPathActivity;
import com.jalnoza.staffLtd.activity.PaotuiLookPathActivity;
import com.jalnoza.staffLtd.activity.SongLookPathActivity;
import com.jalnoza.staffLtd.activity.TakeOutFoodOrderDetailActivity;
import com.jalnoza.staffLtd.activity.WaimaiLookPathActivity;
import com.jalnoza.staffLtd.activity.WaimaiLookPathActivityGMS;
import com.jalnoza.staffLtd.model.Api;
import com.jalnoza.staffLtd.utils.JudgeRunOrderStatus;
import com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus;
import com.jalnoza.staffLtd.widget.BaseApplication;
import com.jalnoza.staffLtd.widget.GridViewForScrollView;
import com.jalnoza.staffLtd.widget.SetMoneyDialog;
import com.syreza.staffLtd.activity.RunOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two order details, the screens they open, and the status tables they rest on.
 */
public class OrderDetailTest extends AppTest {

    @Test
    public void takeoutDetailShowsTheOrderAndMovesIt() {
        TakeOutFoodOrderDetailActivity detail = open(TakeOutFoodOrderDetailActivity.class, "1001");
        assertEquals("老王面馆", text(detail, R.id.tv_take_name));
        assertEquals("学院路28号3幢201", text(detail, R.id.tv_send_address));
        assertEquals("¥6.00", text(detail, R.id.tv_fright));
        assertEquals("需要配送员代收25.50元", text(detail, R.id.tv_vsContent));
        assertEquals(2, ((ListView) detail.findViewById(R.id.goods_list)).getCount());

        detail.findViewById(R.id.tv_two).performClick();
        // The first press accepts without a dialog; the button then names the next step.
        waitFor(() -> text(detail, R.id.tv_two).equals("配送") && "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        confirm(detail);
        waitFor(() -> text(detail, R.id.tv_two).equals("已送达"));
        confirm(detail);
        // A finished order hides its bottom bar and the button reads completed.
        waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals("已完成", text(detail, R.id.tv_two));

        click(detail.findViewById(R.id.iv_take_call));
        // The phone icon asks first; the dialog's positive button starts an ACTION_CALL intent
        // from the application context, so the intent is read from the application's shadow, not
        // the activity's.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88880001", call.getDataString());

        // The route text gives the start, the end, the fee and the state, one per line.
        assertTrue(route(detail).contains("起点：30.2741, 120.1551\n终点：30.28, 120.16\n¥6.00\n已完成"));
        // BaseApplication.MAP is static and outlives this test. It is set back to GAODE in
        // finally, or later tests would get the Google route screen.
        BaseApplication.MAP = Api.GOOGLE;
        try {
            detail.findViewById(R.id.tv_one).performClick();
            assertEquals(WaimaiLookPathActivityGMS.class.getName(),
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BaseApplication.MAP = Api.GAODE;
        }
    }

    @Test
    public void errandDetailShowsTheOrderAndMovesIt() {
        RunOrderDetailActivity detail = open(RunOrderDetailActivity.class, "2001");
        assertEquals("帮我送", text(detail, R.id.tv_order_type));
        assertEquals("取", text(detail, R.id.TvstartAddrees));
        assertEquals("易碎物品", text(detail, R.id.tv_note));

        GridViewForScrollView pics = (GridViewForScrollView) detail.findViewById(R.id.pics);
        assertEquals(2, pics.getCount());
        // Tapping the second picture, at position 1, must open the viewer on that same picture.
        pics.performItemClick(null, 1, 1);
        Intent look = shadowOf(detail).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        LookImageActivity viewer = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        // The viewer sets a ViewPager as its content without a layout, so it is reached through
        // content().
        assertEquals(1, ((ViewPager) content(viewer)).getCurrentItem());

        detail.findViewById(R.id.tv_two).performClick();
        waitFor(() -> text(detail, R.id.tv_two).equals("已取件") && "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        confirm(detail);
        // For an errand the second step reports that the service started, and the button then
        // offers delivery.
        waitFor(() -> text(detail, R.id.tv_two).equals("已送达") && "开始服务".equals(ShadowToast.getTextOfLatestToast()));
        confirm(detail);
        waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals(SongLookPathActivity.class.getName(), routeScreen(detail));
    }

    @Test
    public void aPurchaseAnywhereHidesItsPickupAndTheErrandRoutesShowTheirPoints() {
        RunOrderDetailActivity anywhere = open(RunOrderDetailActivity.class, "2002");
        assertEquals("帮我买", text(anywhere, R.id.tv_order_type));
        // A purchase from anywhere has no pickup point, so its pickup row is hidden and its route
        // has no start line.
        assertEquals(View.GONE, anywhere.findViewById(R.id.ll_wo_qu).getVisibility());
        assertEquals(MaiLookPathActivity.class.getName(), routeScreen(anywhere));
        assertFalse(route(anywhere).contains("起点"));

        RunOrderDetailActivity other = open(RunOrderDetailActivity.class, "2006");
        assertEquals(PaotuiLookPathActivity.class.getName(), routeScreen(other));
        // Order 2006 also has no start, so its route gives only the destination, the fee and the
        // waiting state.
        assertEquals("终点：30.28, 120.16\n¥15.00\n待接单", route(other));
    }

    @Test
    public void theTotalOfAPurchaseIsSetOnTheServer() {
        RunOrderDetailActivity detail = open(RunOrderDetailActivity.class, "2007");
        // Called directly with the order id and the "mai" type to open the total dialog without a
        // button.
        detail.showSetMoneyDialog("2007", "mai");
        SetMoneyDialog dialog = (SetMoneyDialog) ShadowDialog.getLatestDialog();
        dialog.inputMoney.setText("88");
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitFor(() -> "设定总额成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takeoutActionsFollowTheStateAndTheHolder() {
        // An empty first code acts like "0". Every other pair tried yields 105, 106 or 107 only
        // for ("1", "2") and ("1", "3"), and falls to 108 otherwise, including the unknown "8" and
        // "-1".
        assertEquals(105, JudgeWaimaiOrderStatus.result("0", "1"));
        assertEquals(105, JudgeWaimaiOrderStatus.result("", "1"));
        assertEquals(108, JudgeWaimaiOrderStatus.result("2", "1"));
        assertEquals(106, JudgeWaimaiOrderStatus.result("1", "2"));
        assertEquals(107, JudgeWaimaiOrderStatus.result("1", "3"));
        assertEquals(108, JudgeWaimaiOrderStatus.result("1", "8"));
        assertEquals(108, JudgeWaimaiOrderStatus.result("1", "-1"));
    }

    @Test
    public void errandActionsFollowTheStateForEveryType() {
        // The errand table ignores the type: every type listed maps 1, 2, 3, 8 and -1 to 105, 106,
        // 107, 110 and 111.
        for (String type : new String[]{"song", "mai", "paidui", "chongwu", "seat", "banjia"}) {
            assertEquals(105, JudgeRunOrderStatus.result("1", type));
            assertEquals(106, JudgeRunOrderStatus.result("2", type));
            assertEquals(107, JudgeRunOrderStatus.result("3", type));
            assertEquals(110, JudgeRunOrderStatus.result("8", type));
            assertEquals(111, JudgeRunOrderStatus.result("-1", type));
        }
    }

    private static <T extends Activity> T open(Class<T> screen, String orderId) {
        T detail = Robolectric.buildActivity(screen, new Intent().putExtra("order_id", orderId)).setup().get();
        // The progress wheel hides when the detail load ends, so the fields can be read after
        // this.
        waitFor(() -> detail.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Confirms the action in the dialog that the action button opened.
     */
    private static void confirm(Activity detail) {
        detail.findViewById(R.id.tv_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    private static String routeScreen(Activity detail) {
        detail.findViewById(R.id.tv_one).performClick();
        // Peeking leaves the intent in the queue, unlike getNextStartedActivity, and builds no
        // route screen.
        return shadowOf(detail).peekNextStartedActivity().getComponent().getClassName();
    }

    /**
     * What the route screen that tv_one opens shows.
     */
    private static String route(Activity detail) {
        detail.findViewById(R.id.tv_one).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The screen is always built as WaimaiLookPathActivity from the intent's extras, whichever
        // route class the intent names.
        Activity route = Robolectric.buildActivity(WaimaiLookPathActivity.class, intent).setup().get();
        return ((TextView) content(route)).getText().toString();
    }

    /**
     * The view a screen without a layout set as its content.
     */
    private static View content(Activity activity) {
        // A screen whose content view was set without a layout is the first child of
        // android.R.id.content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
