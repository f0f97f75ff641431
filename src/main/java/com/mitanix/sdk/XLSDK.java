package com.mitanix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK core: reads the settings, creates the channel's plug-ins, hands the game activity's
 * lifecycle to the channel and every result to the game's listener.
 */
public class XLSDK {

    /** Receives every result code that the channel reports. */
    public interface ResultListener {
        void onResult(int code, String msg, Bundle data);
    }

    public static final int CODE_INIT_SUCCESS = 1;

    private static XLSDK instance;

    private Context context;
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private ResultListener resultListener;
    private IUser user;
    private IPay pay;
    private IAnalytics analytics;

    public static XLSDK getInstance() {
        if (instance == null) {
            instance = new XLSDK();
        }
        return instance;
    }

    void setContext(Context context) {
        this.context = context;
    }

    /**
     * A setting of the application's meta-data, or null when it has none of that name.
     */
    public String getValueByKey(String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the class that the setting names, with the given constructor arguments.
     */
    @SuppressWarnings("unchecked")
    <T> T newInstance(String key, Class<?>[] types, Object... args) {
        String className = getValueByKey(key);
        try {
            return (T) Class.forName(className).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + key + " = " + className, e);
        }
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void onResult(int code, String msg) {
        onResult(code, msg, null);
    }

    public void onResult(int code, String msg, Bundle data) {
        if (resultListener != null) {
            resultListener.onResult(code, msg, data);
        }
    }

    public void onResultForOnInitSuccess(String msg) {
        onResult(CODE_INIT_SUCCESS, msg);
    }

    public IUser getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public IAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Creates the plug-ins with the game's activity (the user plug-in registers the channel's
     * callback), then hands the callback its onCreate.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Class<?>[] types = {Activity.class};
        user = newInstance("XL_USER", types, activity);
        pay = newInstance("XL_PAY", types, activity);
        analytics = newInstance("XL_ANALYTICS", types, activity);
        activityCallback.onCreate(activity, savedInstanceState);
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }
}
