package com.jalnoza.staffLtd.listener;

import com.jalnoza.staffLtd.model.StaffResponse;

/**
 * The answer of HttpUtils.httpRequest, on the main thread.
 */
public interface HttpRequestCallback {
    /**
     * The server answered error "0".
     */
    void onSuccess(StaffResponse response);

    /**
     * The server refused (code is its error code) or could not be reached (code -1).
     */
    void onFailure(int code, String error);
}
