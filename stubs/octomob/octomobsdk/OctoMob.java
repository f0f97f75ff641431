/*
 * Stand-in for the publisher's SDK (sign-in, billing and analytics), a service that can't be had
 * here. It keeps what it is given, signs the player in on its own, logs each request under the
 * tag "OctoMob" and answers every purchase unpaid.
 */
package octomob.octomobsdk;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.Random;
import java.util.UUID;

import octomob.octomobsdk.features.billing.Transaction;
import octomob.octomobsdk.network.request.billing.BillingTransitData;
import octomob.octomobsdk.shared.LoginState;
import octomob.octomobsdk.shared.PublishType;

import org.json.JSONException;
import org.json.JSONObject;

public class OctoMob {

    public interface OctoMobCallBack {
        void onUserAuthSuccess(long gameUserId, String signature);

        void onUserAuthFailure(Throwable throwable);

        void onUserLogOut();

        void onPurchased(String itemId, Transaction transaction);

        void onPayError(int code, Throwable throwable);

        void onServerChanged(String server);

        void onServerChangeError(Throwable throwable);

        void onLanguageChanged(String language);
    }

    static final String TAG = "OctoMob";

    private final Random random = new Random();
    private OctoMobCallBack callBack;
    private LoginState loginState = LoginState.NONE;

    OctoMob(String secretKey, String baseUrl) {
        Log.i(TAG, "init secretKey=" + secretKey + " baseUrl=" + baseUrl);
    }

    public void setPublishType(PublishType publishType) {
        Log.i(TAG, "publishType=" + publishType);
    }

    public void register(FragmentActivity activity, OctoMobCallBack callBack) {
        Log.i(TAG, "register " + activity.getClass().getName());
        this.callBack = callBack;
    }

    public void unRegister() {
        Log.i(TAG, "unRegister");
        callBack = null;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    /** Tests set the state the player would reach in the publisher's own screens. */
    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public void showActionsMenu() {
        Log.i(TAG, "showActionsMenu");
    }

    public Auth getAuth() {
        return new Auth();
    }

    public Server getServer() {
        return new Server();
    }

    public Analytic getAnalytic() {
        return new Analytic();
    }

    public Pay getPay() {
        return new Pay();
    }

    public class Auth {
        /** Signs the player in with an account and reports the new session. */
        public void auth() {
            loginState = LoginState.USER;
            long gameUserId = 1 + random.nextInt(Integer.MAX_VALUE);
            String signature;
            try {
                signature = new JSONObject()
                        .put("session_key", UUID.randomUUID().toString())
                        .put("game_user_id", String.valueOf(gameUserId)).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Log.i(TAG, "auth gameUserId=" + gameUserId);
            if (callBack != null) {
                callBack.onUserAuthSuccess(gameUserId, signature);
            }
        }
    }

    public class Server {
        public void changeServer(String serverId) {
            Log.i(TAG, "changeServer " + serverId);
            if (callBack != null) {
                callBack.onServerChanged(serverId);
            }
        }
    }

    public class Analytic {
        public void pubEvent(String name, JSONObject params) {
            Log.i(TAG, "pubEvent " + name + " " + params);
        }
    }

    public class Pay {
        public void pay(String productId, BillingTransitData transitData) {
            Log.i(TAG, "pay " + productId + " " + transitData.data);
            if (callBack != null) {
                callBack.onPayError(1, new IllegalStateException("billing unavailable: unpaid"));
            }
        }
    }
}
