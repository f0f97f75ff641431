/*
 * Implements the game's IUser calls by delegating them to the shared RussiaSDK instance. The
 * constructor initializes RussiaSDK with the Activity, so it must exist before any login or
 * permission call goes through. enterGame ignores its JSON, and onClickUIToSDK handles a single
 * event name. The role-grade, exit, enterServer and createRole hooks do nothing.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IUser;

public class RussiaUser extends IUser {

    private static final String TYPE_OCTOMOBHELPER_SHOWACTIONSMENU = "OctoMobHelper-showActionsMenu";

    /**
     * Each construction replaces the Activity held by the shared RussiaSDK and installs its
     * lifecycle callbacks again.
     */
    public RussiaUser(Activity activity) {
        super(activity);
        RussiaSDK.getInstance().initSDK(activity);

    }


    @Override
    public void login() {
        RussiaSDK.getInstance().login();
    }


    @Override
    public void switchAccount() {
        RussiaSDK.getInstance().switchAccount();

    }


    @Override
    public void logout() {
        RussiaSDK.getInstance().logout();

    }

    @Override
    public void enterGame(String jsonData) {
        RussiaSDK.getInstance().enterGame();
    }


    @Override
    public void activePermissions(String jsonData) {
        RussiaSDK.getInstance().activePermissions(jsonData);
    }


    /**
     * Only the action-menu event name is handled. Any other name is ignored without a result.
     */
    @Override
    public void onClickUIToSDK(String eventName, String jsonData) {
        switch (eventName) {
            case TYPE_OCTOMOBHELPER_SHOWACTIONSMENU:
                RussiaSDK.getInstance().showActionMenu();
                break;
        }

    }

    @Override
    public void roleGradeUp(String jsonData) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void enterServer(String jsonData) {

    }

    @Override
    public void createRole(String jsonData) {

    }

}
