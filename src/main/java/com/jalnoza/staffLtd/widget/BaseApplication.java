/*
 * Sets up process-wide state when the app starts: the static context other classes use, Hawk
 * storage, and Logger output to logcat.
 */
package com.jalnoza.staffLtd.widget;

import android.app.Application;
import android.content.Context;

import com.jalnoza.staffLtd.model.Api;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class BaseApplication extends Application {

    public static Context context;
    /**
     * The map the route screens use: Api.GAODE or Api.GOOGLE.
     */
    public static String MAP = Api.GAODE;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before Hawk and Logger are initialised.
        context = this;
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
