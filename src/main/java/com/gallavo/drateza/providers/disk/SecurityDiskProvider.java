/*
 * Persists a single PersistedSecurityData record that holds the last sync time and the last
 * database mutate time as decimal strings under the fixed id "securityId". The no-argument
 * exists() and get() overloads pass that id to the base class, so callers never supply it. Reading
 * a record that has no mutate time also writes back a record with both times set to the sync time.
 */
package com.gallavo.drateza.providers.disk;

import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.io.db.DiskProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class SecurityDiskProvider extends DiskProvider<PersistedSecurityData> {
    private static final String KEY_LAST_SYNC_TIME = "lastSyncTime";
    private static final String KEY_LAST_DB_MUTATE_TIME = "lastDbMutateTime";
    private static final String CONST_ID = "securityId";

    @Inject
    public SecurityDiskProvider() {
        super("security");
    }

    @Override
    protected PersistedSecurityData fromProperties(Map<String, Object> props) {
        // A missing sync time makes the Long.valueOf calls below throw NumberFormatException.
        final String rawLastSyncTime = (String) props.get(KEY_LAST_SYNC_TIME);

        // records without a mutate time are backfilled from the sync time
        String rawLastMutateTime = (String) props.get(KEY_LAST_DB_MUTATE_TIME);
        if (rawLastMutateTime == null) {
            Timber.i("SecurityDiskProvider rawLastMutateTime == null");
            // For example, a record with lastSyncTime "1000" and no mutate time is rewritten as
            // (1000, 1000) and returned as (1000, 1000).
            long uninitTime = Long.valueOf(rawLastSyncTime);
            PersistedSecurityData defaultSecurityData = new PersistedSecurityData(uninitTime, uninitTime);
            Timber.i("SecurityDiskProvider updating db to (" + uninitTime + ", " + uninitTime + ")");
            update(defaultSecurityData);
            // The local string is replaced so that the parse below gives the same value that was
            // just written.
            rawLastMutateTime = rawLastSyncTime;
        }

        Long lastSyncTime = Long.valueOf(rawLastSyncTime);
        Long lastDbMutateTime = Long.valueOf(rawLastMutateTime);

        return new PersistedSecurityData(lastSyncTime, lastDbMutateTime);
    }

    @Override
    protected Map<String, Object> toProperties(PersistedSecurityData data) {
        Map<String, Object> props = new LinkedHashMap<>();
        // Both times are turned into decimal text, the form that Long.valueOf parses back in
        // fromProperties.
        String rawLastSyncTime = String.valueOf(data.getLastSyncTime());
        String rawLastMutateTime = String.valueOf(data.getLastDbMutatedTime());
        props.put(KEY_LAST_SYNC_TIME, rawLastSyncTime);
        props.put(KEY_LAST_DB_MUTATE_TIME, rawLastMutateTime);
        return props;
    }

    @Override
    protected String getId(PersistedSecurityData data) {
        return CONST_ID;
    }

    public Observable<Boolean> exists() {
        return exists(CONST_ID);
    }

    public Observable<PersistedSecurityData> get() {
        return get(CONST_ID);
    }
}
