package com.mitanix.best;

/**
 * The SDK's fixed defaults.
 */
public class BaseConfigs {

    /** The server entered when the role names none. */
    public static String DefaultServerId = "1";
}
