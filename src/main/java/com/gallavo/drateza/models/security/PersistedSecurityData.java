/*
 * Holds two timestamps, a last sync time and a last database mutation time, which are set once in
 * the constructor and then only read.
 */
package com.gallavo.drateza.models.security;

public class PersistedSecurityData {
    private long lastSyncTime = 0;
    private long lastDbMutatedTime = 0;

    public PersistedSecurityData(long lastSyncTime, long lastDbMutatedTime) {
        this.lastSyncTime = lastSyncTime;
        this.lastDbMutatedTime = lastDbMutatedTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public long getLastDbMutatedTime() {
        return lastDbMutatedTime;
    }

    @Override
    public String toString() {
        // The mutation time is printed under the label lastOfflineTime, not under its field name.
        return "PersistedSecurityData{" +
                "lastSyncTime=" + lastSyncTime +
                "lastOfflineTime" + lastDbMutatedTime + "}";
    }
}
