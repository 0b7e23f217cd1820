package com.jalnoza.staffLtd.utils;

import android.os.Handler;
import android.os.Looper;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Api;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.widget.BaseApplication;

import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Talks to the staff server: each request is a POST of a JSON body to Api.BASE_URL + api, and each
 * answer is a StaffResponse. Callbacks run on the main thread.
 */
public class HttpUtils {

    interface StaffService {
        @POST("{api}")
        Call<StaffResponse> post(@Path(value = "api", encoded = true) String api, @Body RequestBody body);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Call<StaffResponse> requestData(String api, String json) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StaffService.class)
                .post(api, RequestBody.create(JSON, json));
    }

    /**
     * Calls onSuccess only for error "0". Otherwise it shows the server's message and calls
     * onFailure, as it does, with the network message, when the server can't be reached.
     */
    public static void httpRequest(String api, String json, final HttpRequestCallback callback) {
        requestData(api, json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if (sr != null && "0".equals(sr.error)) {
                    callback.onSuccess(sr);
                    return;
                }
                String message = sr == null ? response.message() : sr.message;
                ToastUtil.show(BaseApplication.context, message);
                callback.onFailure(sr == null ? response.code() : Integer.parseInt(sr.error), message);
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtil.show(BaseApplication.context, R.string.网络出了点小问题);
                callback.onFailure(-1, t.getMessage());
            }
        });
    }
}
