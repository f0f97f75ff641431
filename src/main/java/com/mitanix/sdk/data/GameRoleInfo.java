/*
 * Keeps one process-wide role record, created lazily by the first getInstance call. Its server id
 * stays null until the game sets it.
 */
package com.mitanix.sdk.data;

/**
 * The player's current role, as the game sets it.
 */
public class GameRoleInfo {

    private static GameRoleInfo instance;

    private String serverId;

    public static GameRoleInfo getInstance() {
        if (instance == null) {
            instance = new GameRoleInfo();
        }
        return instance;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
