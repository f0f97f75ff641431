/*
 * Connects the game's XLSDK account, payment, analytics and permission calls to the OctoMob
 * library, and reports outcomes back through XLSDK.onResult. One shared instance is created
 * lazily. initSDK must run first: it stores the Activity that login's delayed check and the
 * permission prompts need, and it installs lifecycle callbacks that register this instance with
 * OctoMob. When no session exists, login waits two seconds to see whether OctoMob reports a logout
 * or an auth by itself, and only then starts auth. OctoMob callbacks turn auth, logout and
 * purchase results into XLSDK result codes, and numbered step points are sent through
 * NicePlayStrategy along the way.
 */
package com.mitanix.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mitanix.best.BaseConfigs;
import com.mitanix.best.NicePlayStrategy;
import com.mitanix.sdk.ActivityCallbackAdapter;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.utils.AskForPermissions;
import com.pelsarix.best2.R;

import octomob.octomobsdk.OctoMob;
import octomob.octomobsdk.OctoMobHelper;
import octomob.octomobsdk.features.billing.Transaction;
import octomob.octomobsdk.network.request.billing.BillingTransitData;
import octomob.octomobsdk.shared.LoginState;

import org.json.JSONException;
import org.json.JSONObject;

public class RussiaSDK implements OctoMob.OctoMobCallBack {


    private static String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static String[][] desc = {{"Остался один шаг до запуска игры", "Чтобы использовать все игровые функции, нажмите «Далее» и разрешите соответствующий доступ.\n[Это действие не требует раскрытия ваших личных данных.]\n\nИгра запустится после загрузки соответствующих ресурсов."}};


    private static final String TAG = "RussiaSDK";
    /**
     * This is the key of the event type in the JSON given to gameEvent. Only the two values below
     * are forwarded, and any other type is dropped.
     */
    private static final String EVENT = "event";
    private static final String EVENT_ENTER_GAME = "start_game";    //进入地图
    private static final String EVENT_GET_LEVEL = "get_level";      //记录等级时间

    /**
     * These fields are read from the signature string, which onResultUserAuthSuccess parses as
     * JSON.
     */
    private static final String KEY_SIGNATURE_SESSION_KEY = "session_key";
    private static final String KEY_SIGNATURE_GAME_USER_ID = "game_user_id";

    private Activity activity;
    private static RussiaSDK instance;
    /**
     * Set by login() so that the next auth outcome is reported to XLSDK as a login result. It is
     * cleared when an auth failure arrives, when a parsed auth success is reported, or by
     * logout().
     */
    private boolean isCallLogin = false;
    /**
     * Holds the result of the last isLoginGuest() call. onUserAuthSuccess compares it with the
     * fresh state to detect a change from guest to account.
     */
    private boolean latestLoginTypeForGuest = false;//最新的登录类型方式

    /**
     * Both flags are set by OctoMob callbacks, cleared when login() starts its wait and read and
     * cleared by the delayed check in login().
     */
    private boolean isOnUserLogout = false;
    /**
     * onUserAuthSuccess copies isOnUserLogout into this flag, so it is true only when a logout
     * callback came before an auth success.
     */
    private boolean isOnUserLogoutAndUserAuthSuccess = false;


    /**
     * Lazily creates the single shared instance. RussiaUser, RussiaPay and RussiaAnalytics all
     * reach this class through it, so they share its flags and its Activity.
     */
    public static RussiaSDK getInstance() {
        if (instance == null) {
            instance = new RussiaSDK();
        }
        return instance;
    }

    /**
     * Must run before login() or activePermissions(), because both use the stored Activity.
     */
    public void initSDK(Activity activity) {
        this.activity = activity;
        initSDK();
    }


    private void initSDK() {
        // XLSDK calls these hooks from the host Activity's lifecycle. OctoMob callbacks reach this
        // instance only after onCreate has registered it.
        XLSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                XlcwLog.protectedI(TAG, "onCreate -> register");
                OctoMob octoMob = OctoMobHelper.getInstance();
                // The cast requires the host Activity to be a FragmentActivity. Init success is
                // reported to XLSDK straight after registering.
                octoMob.register((FragmentActivity) activity, RussiaSDK.this);
                XLSDK.getInstance().onResultForOnInitSuccess("初始化成功");

            }

            @Override
            public void onResume() {
                // Runs the pending AskForPermissions check again each time the Activity resumes.
                AskForPermissions.checkPermission();

            }

            @Override
            public void onDestroy() {
                OctoMob octoMob = OctoMobHelper.getInstance();
                // Pairs with the register call in onCreate.
                octoMob.unRegister();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Every activity result goes to OctoMob without filtering by request code.
                OctoMobHelper.getInstance().activityResult(requestCode, resultCode, data);
            }
        });

    }


    /**
     * Because isCallLogin is set here, only auth outcomes that follow a game-initiated login are
     * reported as login success or failure.
     */
    public void login() {

        XlcwLog.protectedD(TAG, "login()");
        isCallLogin = true;
        sendGameEvent(161);

        // With an existing session no auth is started. Login success is reported only if OctoMob
        // later calls onUserAuthSuccess while isCallLogin is still set.
        if (isLogin()) {
            XlcwLog.protectedI(TAG, "login -> changeServer");
            changeServer();
            sendGameEvent(162);
        } else {
            sendGameEvent(163);
            // Both flags are reset before the wait, so only callbacks that arrive within these
            // 2000 ms affect the check.
            isOnUserLogout = isOnUserLogoutAndUserAuthSuccess = false;
            //延时2秒判断是否登录
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a logout and then an auth success arrive during the wait, the flags are
                    // reset and control falls through to the isLogin check below. A logout alone
                    // stops here, without starting auth.
                    if (isOnUserLogout && isOnUserLogoutAndUserAuthSuccess) {
                        XlcwLog.protectedI(TAG, "login -> onResultUserAuthSuccess");
                        isOnUserLogout = isOnUserLogoutAndUserAuthSuccess = false;
                    } else if (isOnUserLogout) {
                        XlcwLog.protectedI(TAG, "login -> isOnUserLogout");
                        isOnUserLogout = isOnUserLogoutAndUserAuthSuccess = false;
                        return;
                    }

                    // If there is a session, the server is switched. If not, OctoMob auth starts,
                    // and its outcome arrives in onUserAuthSuccess or onUserAuthFailure.
                    if (isLogin()) {//登录
                        XlcwLog.protectedI(TAG, "login post -> changeServer");
                        changeServer();
                        sendGameEvent(164);
                    } else {//未登录
                        XlcwLog.protectedI(TAG, "login post -> auth");
                        OctoMobHelper.getInstance().getAuth().auth();
                        sendGameEvent(165);
                    }
                }
            }, 2000);

        }
    }


    /**
     * Switching account is just a logout here. The new login is driven by OctoMob auth and its
     * callbacks.
     */
    public void switchAccount() {
        XlcwLog.protectedD(TAG, "switchAccount()");
        XlcwLog.protectedI(TAG, "switchAccount -> logout");
        logout();

    }

    /**
     * Clearing isCallLogin keeps a later auth success from being reported as a login. With a
     * session, this calls auth() and reports nothing itself. Without a session, it reports logout
     * success directly.
     */
    public void logout() {
        isCallLogin = false;
        if (isLogin()) {
            XlcwLog.protectedI(TAG, "logout -> auth");
            OctoMobHelper.getInstance().getAuth().auth();
        } else {
            XlcwLog.protectedI(TAG, "logout -> onResult(XLCode.CODE_LOGOUT_SUCCESS)");
            XLSDK.getInstance().onResult(8, "登出成功");
        }
    }

    /**
     * Any state other than NONE counts as logged in, guest included.
     */
    public boolean isLogin() {
        LoginState loginState = OctoMobHelper.getInstance().getLoginState();   // 获取当前登录状态
        XlcwLog.protectedD(TAG, "isLogin -> loginState:" + loginState.toString());
        return loginState != LoginState.NONE;
    }

    /**
     * This also overwrites latestLoginTypeForGuest, which changes what the next onUserAuthSuccess
     * compares against.
     */
    public boolean isLoginGuest() {
        LoginState loginState = OctoMobHelper.getInstance().getLoginState();   // 获取当前登录状态
        XlcwLog.protectedD(TAG, "isLoginGuest -> loginState:" + loginState.toString());
        latestLoginTypeForGuest = loginState == LoginState.GUEST;
        return latestLoginTypeForGuest;
    }


    public void enterGame() {
        XlcwLog.protectedD(TAG, "enterGame()");
        changeServer();
    }

    /**
     * If the role has no server id yet (null or empty), BaseConfigs.DefaultServerId is used
     * instead. Exceptions are only printed, and onServerChangeError only logs, so XLSDK never
     * hears about a failed switch.
     */
    private void changeServer() {
        XlcwLog.protectedD(TAG, "changeServer()");
        try {
            String serverId = GameRoleInfo.getInstance().getServerId();
            XlcwLog.protectedD(TAG, "changeServer -> GameRoleInfo.serverId:" + serverId);
            if (TextUtils.isEmpty(serverId)) {
                serverId = BaseConfigs.DefaultServerId;
            }
            XlcwLog.protectedI(TAG, "changeServer -> serverId:" + serverId);
            OctoMobHelper.getInstance().getServer().changeServer(serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole JSON object is sent as the event payload. A missing event key gives an empty
     * string, which matches no case. Malformed JSON is printed and nothing is reported.
     */
    public void gameEvent(String jsonData) {
        XlcwLog.protectedD(TAG, "gameEvent -> jsonData = " + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String eventType = jsonObject.optString(EVENT);
            XlcwLog.privateD(TAG, "gameEvent -> eventType:" + eventType);
            switch (eventType) {
                case EVENT_ENTER_GAME:
                    OctoMobHelper.getInstance().getAnalytic().pubEvent("game.entrance", jsonObject);
                    break;
                case EVENT_GET_LEVEL:
                    OctoMobHelper.getInstance().getAnalytic().pubEvent("game.levelUp", jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The product id goes to OctoMob directly, while the order id, role name and role id travel as
     * transit data. Any exception while building or starting the purchase reports payment failure.
     * Otherwise the result arrives in onPurchased or onPayError.
     */
    public void pay(PayParams payParams) {
        XlcwLog.protectedD(TAG, "pay-> payParams = " + payParams);
        try {
            JSONObject jsonObject = new JSONObject();
            String productId = payParams.getProductId();        //商品id
            jsonObject.put("cp_order_id", payParams.getOrderID());
            jsonObject.put("role_name", payParams.getRoleName());
            jsonObject.put("role_id", payParams.getRoleId());
            BillingTransitData billingTransitData = new BillingTransitData(jsonObject);
            OctoMobHelper.getInstance().getPay().pay(productId, billingTransitData);
        } catch (Exception e) {
            e.printStackTrace();
            XLSDK.getInstance().onResult(11, "支付失败");
        }
    }

    /**
     * Expects JSON whose method is CAMERA or RECORD_AUDIO. Any other method does nothing and
     * reports nothing. Bad JSON or a missing method throws JSONException and reports the
     * permission-failure result. A permission already granted reports success at once. Otherwise a
     * prompt is set up on the UI thread, and AskForPermissions handles its outcome.
     */
    public void activePermissions(String jsonData) {
        XlcwLog.protectedD(TAG, "activePermissions -> jsonData:" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String method = jsonObject.getString("method");
            switch (method) {
                case "CAMERA":
                    String[] permission = {Manifest.permission.CAMERA};
                    String[][] desc = {{activity.getString(R.string.dialog_permission_camera_title),
                            activity.getString(R.string.dialog_permission_camera_desc)},};

                    if (AskForPermissions.isPermission(activity, permission[0])) {
                        XlcwLog.privateD(TAG, "_activePermissions  isPermission CAMERA>> ");
                        XLSDK.getInstance().onResult(26, "获取权限成功");

                    } else {
                        XlcwLog.privateD(TAG, "CAMERA  Not Permission >> ");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last argument is false here and true in the microphone
                                // branch; it is the only argument that differs between the two
                                // prompts.
                                AskForPermissions.init(activity, permission, desc, false);
                                AskForPermissions.checkPermission();
                            }
                        });
                    }
                    break;
                case "RECORD_AUDIO":
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    String[][] descs = {{activity.getString(R.string.dialog_permission_microphone_title),
                            activity.getString(R.string.dialog_permission_microphone_desc)},};

                    if (AskForPermissions.isPermission(activity, permissions[0])) {
                        XlcwLog.privateD(TAG, "_activePermissions  isPermission CAMERA>> ");
                        XLSDK.getInstance().onResult(26, "获取权限成功");

                    } else {
                        XlcwLog.privateD(TAG, "RECORD_AUDIO  Not Permission >> ");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AskForPermissions.init(activity, permissions, descs, true);
                                AskForPermissions.checkPermission();
                            }
                        });
                    }
                    break;
            }


        } catch (JSONException e) {
            XLSDK.getInstance().onResult(27, "获取权限失败");
            e.printStackTrace();
        }

    }

    public void showActionMenu() {
        OctoMob octoMob = OctoMobHelper.getInstance();
        octoMob.showActionsMenu();
    }

    @Override
    public void onUserAuthSuccess(long gameUserId, String signature) {
        XlcwLog.protectedI(TAG, "onUserAuthSuccess -> gameUserId:" + gameUserId + " signature:" + signature);
        // The logout flag is captured first, so login's delayed check can tell whether this
        // success followed a logout during the wait.
        isOnUserLogoutAndUserAuthSuccess = isOnUserLogout;
        boolean latestIsGuest = latestLoginTypeForGuest;//最新的登录状态(guest/user)
        // latestIsGuest is read before this call, because isLoginGuest() replaces the stored
        // value.
        boolean isGuest = isLoginGuest();//当前的登录状态(guest/user)

        /**
         * 1.其他地方注销(切换账号/用游客登录) = onUserLogOut() 以及 获取最新的状态(isGuest/isUser)
         * 2.登录/切换账号 = onUserAuthSuccess() 以及 获取最新的状态(isGuest/isUser)
         */
        if (latestIsGuest && !isGuest) {//属于onUserLogOut()登出/注销状态
            XlcwLog.protectedI(TAG, "latestIsGuest -> onResult(XLCode.CODE_LOGOUT_SUCCESS)");
            XLSDK.getInstance().onResult(8, "登出成功");
        }

        // Every auth success is passed on. Whether it counts as a login is decided by isCallLogin
        // in onResultUserAuthSuccess.
        sendGameEvent(166);
        onResultUserAuthSuccess(gameUserId, signature);
    }

    /**
     * A null or empty signature reports login failure even when login() was not called. The
     * game_user_id from the signature is used if present; otherwise the numeric id is used, so
     * gameUserId 42 with no such key gives "42". A missing session_key becomes an empty gameToken.
     */
    private void onResultUserAuthSuccess(long gameUserId, String signature) {
        XlcwLog.protectedI(TAG, "onResultUserAuthSuccess -> gameUserId:" + gameUserId + " signature:" + signature);
        if (signature == null || TextUtils.isEmpty(signature)) {
            XLSDK.getInstance().onResult(5, "登陆失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(signature);
            String sessionKey = jsonObject.optString(KEY_SIGNATURE_SESSION_KEY);
            // Clearing the flag before reporting means each login() call yields at most one login
            // success.
            if (isCallLogin) {
                isCallLogin = false;
                String gameUid = jsonObject.optString(KEY_SIGNATURE_GAME_USER_ID, String.valueOf(gameUserId));
                Bundle loginBundle = new Bundle();
                loginBundle.putString("gameUid", gameUid);
                loginBundle.putString("gameToken", sessionKey);
                XlcwLog.protectedI(TAG, "onUserAuthSuccess -> onResult(XLCode.CODE_LOGIN_SUCCESS)");
                XLSDK.getInstance().onResult(4, "登陆成功", loginBundle);
                sendGameEvent(167);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLSDK.getInstance().onResult(5, "登陆失败");
        }

    }

    @Override
    public void onUserAuthFailure(Throwable throwable) {
        XlcwLog.protectedD(TAG, "onUserAuthFailure ->" + throwable.getLocalizedMessage());
        sendGameEvent(168);
        // Failure is reported only for a game-initiated login, and at most once per login() call.
        if (isCallLogin) {
            isCallLogin = false;
            XLSDK.getInstance().onResult(5, "登陆失败");
        }
    }

    @Override
    public void onUserLogOut() {
        //切换账号
        XlcwLog.protectedI(TAG, "onUserLogOut -> onResult(XLCode.CODE_LOGOUT_SUCCESS)");
        // login's delayed check and onUserAuthSuccess read this flag. It stays set until login()
        // starts its next wait.
        isOnUserLogout = true;
        XLSDK.getInstance().onResult(8, "登出成功");
    }

    @Override
    public void onPurchased(String itemId, Transaction transaction) {
        XlcwLog.protectedD(TAG, "onPurchased -> sku = " + itemId + " transaction = " + transaction);
        // The item id and transaction are only logged. XLSDK receives the same success result for
        // every purchase.
        XLSDK.getInstance().onResult(10, "支付成功");
    }

    @Override
    public void onPayError(int errorCode, Throwable throwable) {
        XlcwLog.protectedD(TAG, "PayError -> errorCode = " + errorCode + " mgs = " + throwable);
        XLSDK.getInstance().onResult(11, "支付失败");
    }

    @Override
    public void onServerChanged(String server) {
        // The server change is only logged; neither enterGame nor login is told it completed.
        XlcwLog.protectedD(TAG, "onServerChanged -> server = " + server);

    }

    @Override
    public void onServerChangeError(Throwable throwable) {
        XlcwLog.protectedD(TAG, "onServerChangeError -> throwable = " + throwable);
    }

    @Override
    public void onLanguageChanged(String language) {
        XlcwLog.protectedD(TAG, "onLanguageChanged -> language = " + language);
    }


    /**
     * Builds the JSON by string concatenation. For example, eventId 161 gives point "161", and
     * patch_version holds the string form of the current LoginState. Exceptions are only printed,
     * so step tracking never interrupts the calling flow.
     */
    private void sendGameEvent(int eventId) {
        try {
            String params = "{" +
                    "  \"isSelfSDK\" : \"true\"," +
                    "  \"type\" : \"step_point\"," +
                    "  \"point\" : \"" + eventId + "\"," +
                    "  \"patch_version\" : \"" + OctoMobHelper.getInstance().getLoginState() + "\"" +
                    " }";
            NicePlayStrategy.getInstance()._gameEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
