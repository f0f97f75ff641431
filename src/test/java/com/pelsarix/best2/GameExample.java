package com.pelsarix.best2;

import android.os.Bundle;
import android.os.Looper;

import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.channel.ChannelActivity;
import com.mitanix.sdk.data.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part, as the Unity game does it: launches ChannelActivity with the manifest's
 * Application, logs in, enters the game, pays and sends an event, printing each result. Run it
 * with the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        XLSDK sdk = XLSDK.getInstance();
        sdk.setResultListener(new XLSDK.ResultListener() {
            @Override
            public void onResult(int code, String msg, Bundle data) {
                System.out.println("result " + code + " " + msg + (data == null ? "" : " " + data));
            }
        });
        Robolectric.buildActivity(ChannelActivity.class).setup();

        System.out.println("> login");
        sdk.getUser().login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("> enter game on server 7");
        GameRoleInfo.getInstance().setServerId("7");
        sdk.getUser().enterGame("{}");

        System.out.println("> pay");
        PayParams payParams = new PayParams();
        payParams.setProductId("gems_100");
        payParams.setOrderID("order-1");
        payParams.setRoleName("Hero");
        payParams.setRoleId("role-1");
        sdk.getPay().pay(payParams);

        System.out.println("> game event start_game");
        sdk.getAnalytics().gameEvent("{\"event\":\"start_game\",\"role_id\":\"role-1\"}");

        System.out.println("> what the publisher's SDK stand-in got");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OctoMob")) {
            System.out.println("  " + item.msg);
        }
    }
}
