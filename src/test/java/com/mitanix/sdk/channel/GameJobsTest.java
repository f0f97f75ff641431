/*
 * Checks the jobs the game hands the channel after launch. Entering the game changes server,
 * paying starts billing, analytics forwards only two event kinds, and only one UI event name opens
 * the action menu. Each check reads the publisher SDK's log and the codes that LaunchedGame
 * recorded.
 */
package com.mitanix.sdk.channel;

import com.mitanix.best.BaseConfigs;
import com.mitanix.sdk.IAnalytics;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.GameRoleInfo;

import org.junit.Test;

import java.util.List;

import octomob.octomobsdk.features.billing.Transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameJobsTest extends LaunchedGame {

    @Test
    public void enterGameChangesToTheRoleServerOrTheDefault() {
        // With no server id set, because LaunchedGame clears it, enterGame falls back to
        // BaseConfigs.DefaultServerId, "1". Once 42 is set, the second call uses 42.
        user.enterGame("{}");
        GameRoleInfo.getInstance().setServerId("42");
        user.enterGame("{}");
        assertEquals(List.of("changeServer " + BaseConfigs.DefaultServerId, "changeServer 42"),
                publisherLog().stream().filter(line -> line.startsWith("changeServer")).toList());
    }

    @Test
    public void payHandsProductAndTransitDataToBilling() {
        PayParams payParams = new PayParams();
        payParams.setProductId("gems_100");
        payParams.setOrderID("order-1");
        payParams.setRoleName("Hero");
        payParams.setRoleId("role-1");
        // Drops the result recorded during launch so that only the pay codes are compared.
        results.clear();
        XLSDK.getInstance().getPay().pay(payParams);
        // The order id, role name and role id travel as JSON under cp_order_id, role_name and
        // role_id, next to the product id.
        assertTrue(publisherLog().contains(
                "pay gems_100 {\"cp_order_id\":\"order-1\",\"role_name\":\"Hero\",\"role_id\":\"role-1\"}"));
        assertEquals(List.of(11), codes());

        // A purchase completed by the publisher adds code 10 after the code 11 that pay itself
        // reported.
        RussiaSDK.getInstance().onPurchased("gems_100", new Transaction());
        assertEquals(List.of(11, 10), codes());
    }

    @Test
    public void onlyStartGameAndGetLevelReachAnalytics() {
        IAnalytics analytics = XLSDK.getInstance().getAnalytics();
        analytics.gameEvent("{\"event\":\"start_game\",\"level\":1}");
        analytics.gameEvent("{\"event\":\"get_level\",\"level\":2}");
        // An event of another name, one with no event field, and a non-JSON string all reach
        // nothing, and none of them throws.
        analytics.gameEvent("{\"event\":\"buy\"}");
        analytics.gameEvent("{\"level\":3}");
        analytics.gameEvent("not json");
        assertEquals(List.of("pubEvent game.entrance {\"event\":\"start_game\",\"level\":1}",
                        "pubEvent game.levelUp {\"event\":\"get_level\",\"level\":2}"),
                publisherLog().stream().filter(line -> line.startsWith("pubEvent")).toList());
    }

    @Test
    public void actionMenuOpensOnlyForItsName() {
        user.onClickUIToSDK("OtherHelper-show", "{}");
        assertFalse(publisherLog().contains("showActionsMenu"));
        user.onClickUIToSDK("OctoMobHelper-showActionsMenu", "{}");
        assertTrue(publisherLog().contains("showActionsMenu"));
    }
}
