/*
 * Base for the channel tests. Before each test it resets shared static state, installs a listener
 * that records every result, and launches ChannelActivity through Robolectric so that XLSDK builds
 * its plug-ins. Subclasses then drive the user plug-in, read the recorded codes, and check the
 * publisher SDK's calls through its log tag.
 */
package com.mitanix.sdk.channel;

import android.os.Bundle;
import android.os.Looper;

import com.mitanix.sdk.IUser;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.utils.AskForPermissions;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import octomob.octomobsdk.OctoMob;
import octomob.octomobsdk.OctoMobHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches ChannelActivity as the app starts it, with the game's result listener recording every
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

    /**
     * One call of the game's result listener, kept in order of arrival.
     */
    protected record Result(int code, String msg, Bundle data) {
    }

    protected final List<Result> results = new ArrayList<>();
    protected ActivityController<ChannelActivity> controller;
    protected ChannelActivity activity;
    protected IUser user;

    @Before
    public void launch() throws ReflectiveOperationException {
        // static state outlives a test; each test starts without it, as a new process would
        clear(RussiaSDK.class, "instance");
        clear(AskForPermissions.class, "activity");
        clear(AskForPermissions.class, "dialog");
        // GameRoleInfo is a singleton too; nulling its server id makes enterGame start again from
        // the default server.
        GameRoleInfo.getInstance().setServerId(null);
        // The listener must be set before setup, because XLSDK drops any result reported while no
        // listener is set.
        XLSDK.getInstance().setResultListener((code, msg, data) -> results.add(new Result(code, msg, data)));
        controller = Robolectric.buildActivity(ChannelActivity.class).setup();
        activity = controller.get();
        user = XLSDK.getInstance().getUser();
    }

    /**
     * Nulls a private static field by reflection, so that singletons are rebuilt and
     * AskForPermissions forgets the last activity and dialog.
     */
    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected List<Integer> codes() {
        return results.stream().map(Result::code).toList();
    }

    protected static OctoMob octoMob() {
        return OctoMobHelper.getInstance();
    }

    /** What the publisher's SDK stand-in was asked. */
    protected static List<String> publisherLog() {
        // Each message logged under the OctoMob tag is one publisher call, kept in call order.
        return ShadowLog.getLogsForTag("OctoMob").stream().map(item -> item.msg).toList();
    }

    protected static void idle(int seconds) {
        // Advances the main looper's clock and runs the posted tasks that fall due, such as the
        // delayed login auth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
