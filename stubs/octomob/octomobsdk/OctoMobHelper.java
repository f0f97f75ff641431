/*
 * Stand-in for the publisher's SDK entry point (see OctoMob): holds the one OctoMob instance.
 */
package octomob.octomobsdk;

import android.content.Context;

public class OctoMobHelper {

    private static OctoMob instance;

    public static void init(Context context, String secretKey, String baseUrl) {
        instance = new OctoMob(secretKey, baseUrl);
    }

    public static OctoMob getInstance() {
        return instance;
    }
}
