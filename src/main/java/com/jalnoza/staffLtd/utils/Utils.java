/*
 * Small helpers used across screens: appending a crash to a log file, turning server seconds into
 * text, confirming before dialing a number, and cropping a bitmap to a circle. They share no
 * state; the crash log reads BaseApplication.context, which is set in its onCreate, and the call
 * dialog needs a live Context.
 */
package com.jalnoza.staffLtd.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.widget.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Appends the exception, with the time, to crash.log in the app's files folder.
     */
    public static void saveCrashInfo2File(Exception e) {
        Log.e("Utils", "crash", e);
        File file = new File(BaseApplication.context.getFilesDir(), "crash.log");
        // FileWriter in append mode keeps earlier crashes in the file; try-with-resources closes
        // the writer.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new Date());
            e.printStackTrace(writer);
        } catch (IOException io) {
            Log.e("Utils", "crash.log", io);
        }
    }

    /**
     * Formats a server time, given in seconds, with the pattern.
     */
    public static String convertDate(String seconds, String pattern) {
        // Seconds times 1000 gives the milliseconds Date needs: "1" is one second after the epoch.
        // A non-numeric string throws NumberFormatException; the pattern uses the device's default
        // locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Asks whether to call the number, then dials it.
     */
    public static void showCallPhoneDialog(final Context context, String title, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(phone)
                .setNegativeButton(R.string.取消, null)
                .setPositiveButton(R.string.拨打, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once, without the dialer screen, and needs the
                        // CALL_PHONE permission.
                        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }

    /**
     * The middle square of the bitmap, cut to a circle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // A 100×60 bitmap gives size 60; the shader is shifted by (-20, 0), so the middle 60×60
        // square sits under the circle of radius 30.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate((size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }
}
