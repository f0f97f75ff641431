package com.mitanix.sdk;

import android.app.Activity;

/**
 * The channel's user plug-in, named by the XL_USER setting and created by XLSDK with the game's
 * activity.
 */
public abstract class IUser {

    public IUser(Activity activity) {
    }

    public abstract void login();

    public abstract void switchAccount();

    public abstract void logout();

    public abstract void enterGame(String jsonData);

    public abstract void activePermissions(String jsonData);

    public abstract void onClickUIToSDK(String eventName, String jsonData);

    public abstract void roleGradeUp(String jsonData);

    public abstract void exit();

    public abstract void enterServer(String jsonData);

    public abstract void createRole(String jsonData);
}
