/*
 * Stand-in for the publisher's SDK (see OctoMob): the game's own data that travels with a purchase.
 */
package octomob.octomobsdk.network.request.billing;

import org.json.JSONObject;

public class BillingTransitData {

    public final JSONObject data;

    public BillingTransitData(JSONObject data) {
        this.data = data;
    }
}
