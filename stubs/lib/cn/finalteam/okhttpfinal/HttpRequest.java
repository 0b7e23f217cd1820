/*
 * Copies the file at url into target through one shared OkHttp client and posts onStart,
 * onProgress after each read of up to 8192 bytes, then onDone or onFailure to the main looper. A
 * non-2xx reply counts as a failure, and the percent stays 0 when the length is unknown.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the download part of the okhttpfinal library, which no registry serves: it hands
 * the transfer on to OkHttp (which follows the JVM's proxy setting) and reports to the callback on
 * the main thread.
 */
public class HttpRequest {

    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, final File target, final FileDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    target.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    long start = System.nanoTime();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            final long speed = done * 1000000000L / Math.max(1, System.nanoTime() - start);
                            main.post(() -> callback.onProgress(percent, speed));
                        }
                    }
                    main.post(callback::onDone);
                } catch (IOException e) {
                    main.post(callback::onFailure);
                }
            }
        });
    }
}
