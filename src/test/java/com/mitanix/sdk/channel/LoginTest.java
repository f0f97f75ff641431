/*
 * Checks the channel's login flow against the publisher SDK. Login waits two seconds before auth,
 * and a signed-in state changes server instead. Auth success, auth failure and logout callbacks
 * from RussiaSDK decide which codes reach the game. Only a login that is still pending is reported
 * on auth success, and a logout during the wait drops the login unless a later auth success lets
 * it go on.
 */
package com.mitanix.sdk.channel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import octomob.octomobsdk.shared.LoginState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends LaunchedGame {

    /**
     * A valid auth signature: its session_key becomes the game token and its game_user_id becomes
     * the game uid.
     */
    private static final String SIGNATURE = "{\"session_key\":\"key-1\",\"game_user_id\":\"uid-1\"}";

    @Test
    public void loginAuthsAfterTwoSecondsAndReportsTheSession() {
        results.clear();
        user.login();
        // One second in, the delayed auth has not run yet; the second idle reaches the two-second
        // mark.
        idle(1);
        assertFalse(publisherLog().contains("auth"));
        idle(1);

        assertEquals(List.of(4), codes());
        String authLine = publisherLog().stream().filter(line -> line.startsWith("auth ")).findFirst().orElseThrow();
        assertEquals("auth gameUserId=" + results.get(0).data().getString("gameUid"), authLine);
        assertFalse(results.get(0).data().getString("gameToken").isEmpty());
        // the step points go through NicePlayStrategy to the analytics plug-in
        assertTrue(ShadowLog.getLogsForTag("RussiaSDK").stream()
                .anyMatch(item -> item.msg.contains("\"point\" : \"165\"")));
    }

    @Test
    public void loginWhenSignedInChangesServerWithoutAuth() {
        results.clear();
        // In the GUEST state, login changes to server 1, the default, and skips both auth and any
        // result.
        octoMob().setLoginState(LoginState.GUEST);
        user.login();
        idle(2);
        assertTrue(publisherLog().contains("changeServer 1"));
        assertFalse(publisherLog().stream().anyMatch(line -> line.startsWith("auth")));
        assertEquals(List.of(), codes());
    }

    @Test
    public void authSuccessRules() {
        RussiaSDK sdk = RussiaSDK.getInstance();
        results.clear();
        // An empty signature and a non-JSON signature report code 5 each, even though no login is
        // pending.
        sdk.onUserAuthSuccess(1, "");
        sdk.onUserAuthSuccess(1, "not json");
        assertEquals(List.of(5, 5), codes());

        // the id stands in for a missing game_user_id; a missing session_key gives an empty token
        results.clear();
        user.login();
        sdk.onUserAuthSuccess(12345, "{}");
        assertEquals("12345", results.get(0).data().getString("gameUid"));
        assertEquals("", results.get(0).data().getString("gameToken"));
        // only the pending login is reported
        sdk.onUserAuthSuccess(12345, SIGNATURE);
        // The first success ended the pending login, so the second success adds no code.
        assertEquals(List.of(4), codes());
    }

    @Test
    public void logoutDuringTheWaitAbandonsTheLogin() {
        results.clear();
        user.login();
        // A logout during the two-second wait reports code 8 and cancels the delayed auth.
        RussiaSDK.getInstance().onUserLogOut();
        idle(2);
        assertEquals(List.of(8), codes());
        assertFalse(publisherLog().stream().anyMatch(line -> line.startsWith("auth")));
    }

    @Test
    public void logoutBeforeLoginLeavesTheLoginToAuth() {
        RussiaSDK.getInstance().onUserLogOut();
        results.clear();
        user.login();
        idle(2);
        assertEquals(List.of(4), codes());
    }

    @Test
    public void authFailureEndsThePendingLogin() {
        results.clear();
        user.login();
        // The failure reports code 5 and ends the pending login, so the success that follows
        // reports nothing.
        RussiaSDK.getInstance().onUserAuthFailure(new Exception("cancelled"));
        RussiaSDK.getInstance().onUserAuthSuccess(7, SIGNATURE);
        assertEquals(List.of(5), codes());
    }

    @Test
    public void authSuccessAfterLogoutDuringTheWaitLetsTheLoginGoOn() {
        results.clear();
        user.login();
        RussiaSDK.getInstance().onUserLogOut();
        // Signed in as USER, the delayed step changes server, and the auth success reports code 4
        // after the logout's code 8.
        octoMob().setLoginState(LoginState.USER);
        RussiaSDK.getInstance().onUserAuthSuccess(7, SIGNATURE);
        idle(2);
        assertEquals(List.of(8, 4), codes());
        assertEquals("uid-1", results.get(1).data().getString("gameUid"));
        assertTrue(publisherLog().contains("changeServer 1"));
    }

    @Test
    public void logoutAndSwitchAccount() {
        results.clear();
        // Logout reports code 8 at once, without any wait.
        user.logout();
        assertEquals(List.of(8), codes());

        // signed in: back to auth, and its success reports no login
        results.clear();
        octoMob().setLoginState(LoginState.USER);
        user.switchAccount();
        assertTrue(publisherLog().stream().anyMatch(line -> line.startsWith("auth")));
        assertEquals(List.of(), codes());
    }

    @Test
    public void guestToAccountReportsLogoutThenLogin() {
        octoMob().setLoginState(LoginState.GUEST);
        RussiaSDK.getInstance().onUserAuthSuccess(3, SIGNATURE);
        user.login();
        results.clear();

        // With a login pending after an earlier auth as a guest, running auth again shows the game
        // a logout, code 8, followed by a login, code 4.
        octoMob().getAuth().auth();
        assertEquals(List.of(8, 4), codes());
    }
}
