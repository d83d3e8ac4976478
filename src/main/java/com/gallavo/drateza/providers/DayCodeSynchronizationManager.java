/*
 * Application-scoped manager that returns a day code whose epoch is in the future. It checks disk
 * first and refreshes from the network only when no stored code qualifies. A refresh waits for the
 * current session, deletes expired codes from disk, fetches codes from the network, upserts each
 * one and then lists the disk again. initialize must run before any disk access, and dispose
 * finalizes the disk store after the parent's own cleanup.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.BaseManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.exceptions.NoValidDayCodesException;
import com.gallavo.drateza.providers.network.DayCodeNetworkProvider;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class DayCodeSynchronizationManager extends BaseManager {
    @Inject DayCodeNetworkProvider networkProvider;
    @Inject @Named("dayCodeProvider") IDiskProvider<DayCode>  diskProvider;
    @Inject SessionManager sessionManager;

    private Context context;

    @Inject
    public DayCodeSynchronizationManager(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> initialize() {
        diskProvider.initialize(context);
        return Observable.just(Boolean.TRUE);
    }
    @Override
    public void dispose() {
        super.dispose();
        // Runs after super.dispose, so the parent cleanup happens while the disk store is still
        // open.
        diskProvider._finalize();
    }

    public Observable<DayCode> synchronizeAndGetCurrentDayCode(){
        return diskProvider.list().switchMap(existingDayCodes -> {
            // Picks the first code in disk order whose epoch is later than now. For example, with
            // now = 1000 and codes at 900 and 1200, it returns 1200 and makes no network call.
            for (DayCode dayCode : existingDayCodes) {
                long epochTime = TimeUtils.epochTime();
                if (dayCode.getEpochLong() > epochTime) {
                    return Observable.just(dayCode);
                }
            }
            // Reached only when no code on disk is in the future, including when the disk is
            // empty.
            return synchronize().switchMap(freshDayCodes -> {
                Timber.d("Found %d valid day codes", freshDayCodes.size());
                for (DayCode dayCode : freshDayCodes) {
                    long epochTime = TimeUtils.epochTime();
                    if (dayCode.getEpochLong() > epochTime) {
                        return Observable.just(dayCode);
                    }
                }
                // The list came back after a refresh, but every code in it is at or before now.
                return Observable.error(new NoValidDayCodesException("Could not find daycode"));
            }).onErrorResumeNext( e -> {
                return Observable.error(new NoValidDayCodesException("Could not find daycode"));
            });
        });
    }



    /**
     * The steps run in strict order: deletion, then fetch, then upsert. The result is the whole
     * disk list after all upserts, not only the codes from the network.
     */
    private Observable<List<DayCode>> synchronize() {
        return sessionManager.getCurrentSession().switchMap(session -> {
            return clearOutOldDayCodes().switchMap(deletedDayCodes -> {
                return networkProvider.fetch().switchMap(freshDayCodes -> {
                    Timber.d("%d daycodes from network", freshDayCodes.size());
                    List<Observable<DayCode>> upserts = new ArrayList<>();
                    for (DayCode dayCode : freshDayCodes) {
                        upserts.add(diskProvider.upsert(dayCode));
                    }
                    // toList waits for every upsert to finish before the disk is listed again.
                    // With no fresh codes, merging an empty list completes right away, so the disk
                    // is still listed.
                    return Observable.merge(upserts).toList().switchMap(upsertDaycodes -> diskProvider.list());
                });
            });
        });
    }

    private Observable<List<DayCode>> clearOutOldDayCodes(){
        return diskProvider.list().switchMap(diskDayCodes -> {
            List<Observable<DayCode>> deletions = new ArrayList();
            for (DayCode dayCode : diskDayCodes) {
                long epochTime = TimeUtils.epochTime();

                // This check is strictly less than, so a code whose epoch equals now (for example
                // both 1000) is not deleted here and is not accepted by the greater-than checks
                // either.
                if (dayCode.getEpochLong() < epochTime) {
                    Timber.d("dayCode '%s' was old. removing from disk", dayCode.toString());
                    deletions.add(diskProvider.delete(dayCode));
                }
            }
            Timber.d("Executing %d dayCode deletions", deletions.size());
            // With nothing expired, this emits an empty list, and that still lets the fetch step
            // run.
            return Observable.merge(deletions).toList();
        });
    }
}
