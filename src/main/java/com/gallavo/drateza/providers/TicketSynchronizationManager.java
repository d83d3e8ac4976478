/*
 * Keeps the locally stored purchased tickets in step with the server. synchronize drives one Rx
 * chain through these steps. Legacy tickets are migrated into the disk store, and the server's
 * tickets are downloaded and upserted. Local tickets are then split into those still needing
 * download or used confirmation, and expired used ones are deleted. Pending changes are sent with
 * a location, and tickets the server asks to recall are deleted and confirmed. Disk reads pass
 * through verifyRbcStatus and writes through saveRbcStatus or removeRbcStatus, so a secure copy of
 * each ticket is kept beside the database.
 */
package com.gallavo.drateza.providers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.cynenix.rider.SecureTicket;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BaseManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.providers.network.PurchasedProductNetworkProvider;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.responses.CheckRefundTicket;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.exceptions.NoInternetConnectionException;
import com.gallavo.rider.exceptions.security.LockedAccountException;
import com.gallavo.rider.exceptions.security.PhoneHomeException;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.utils.TimeUtils;

import io.telnerex.internal.ui.OptionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Field injection happens after the constructor runs, so the injected fields are only usable from
 * initialize onward.
 */
@ApplicationScope
public class TicketSynchronizationManager extends BaseManager {

    /**
     * diskProvider is the named store that every local read in this class starts from; network
     * results and sync flags are upserted into it.
     */
    @Inject @Named("productProvider") IDiskProvider<PurchasedProduct> diskProvider;
    @Inject PurchasedProductNetworkProvider networkProvider;
    @Inject ILocationManager locationManager;
    @Inject SessionManager sessionManager;
    @Inject MigrationManager ticketMigrator;
    @Inject CatalogManager catalogManager;
    @Inject AgencyManager agencyManager;
    @Inject com.gallavo.drateza.SecurityManager securityManager;
    @Inject GammaProvider gammaProvider;

    /**
     * Needed by the disk provider's initialize and by the legacy-ticket deletes during migration.
     */
    private Context context;
    /**
     * PurchasedProduct serialization goes through its own serializer here, so both the logs and
     * the secure-ticket JSON use the field names that convertToSecureTickets strips.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(PurchasedProduct.class, new PurchasedProduct.PurchasedProductSerializer())
            .create();

    @Inject
    public TicketSynchronizationManager(Context context) {
        this.context = context;
    }

    /**
     * Both providers are set up synchronously, then the disk list is checked against secure
     * storage in the background; the returned true is emitted at once and neither waits for that
     * check nor reports its outcome.
     */
    @Override
    public Observable<Boolean> initialize() {
        diskProvider.initialize(context);
        networkProvider.initialize();
        diskProvider.list().subscribe(products -> {
            verifyRbcStatus(products);
        });
        return Observable.just(true);
    }

    /**
     * Runs the whole sync on a new thread and emits one SynchronizeResult, with syncedWithRemote
     * true after a successful pass. Errors are handled in onErrorResumeNext below, where the
     * response status and the phone-home check choose between rerunning the local steps, showing
     * the server's message, falling back to local tickets, or failing.
     */
    public Observable<SynchronizeResult> synchronize(Activity activity, boolean fetchNewLocation) {
        return insertLegacyTicketsIntoDatabase(activity).switchMap(tickets -> fetchTicketsFromNetworkAndInsert()).switchMap(tickets ->
                getTicketsNeedingSyncFromDiskAndRemoveExpired().switchMap(ticketsToSync -> {
                    // If both lists are empty, the network sync call is skipped, but the server is
                    // still asked for recalls, so recalls are handled even when nothing changed
                    // locally.
                    if (ticketsToSync.needUsedSync.size() > 0 || ticketsToSync.needDownloadSync.size() > 0) {
                        return updateProducts(activity, ticketsToSync, fetchNewLocation).switchMap(resultCodes -> getTicketIdsForRecall()).switchMap(recallTickets -> {
                            if (recallTickets.size() > 0) {
                                return clearTicketsForRecallAndReturnRemaining(recallTickets);
                            } else {
                                // With no recalls, the result is simply the current disk contents
                                // after verification.
                                return diskProvider.list().switchMap(products -> verifyRbcStatus(products));
                            }
                        });
                    } else {
                        return getTicketIdsForRecall().switchMap(recallTickets -> {
                            if (recallTickets.size() > 0) {
                                return clearTicketsForRecallAndReturnRemaining(recallTickets);
                            } else {
                                return diskProvider.list().switchMap(products -> verifyRbcStatus(products));
                            }
                        });
                    }
                }).map(products ->  new SynchronizeResult(products, true, false))
        ).onErrorResumeNext(error -> {
            Timber.w(error, "Error message when syncing online");

            // Only a RetrofitError carries an HTTP response. Other errors, and a RetrofitError
            // without a response, go straight to the phone-home check below.
            if (error instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError) error;
                Response able_to_do = retrofitError.getResponse();
                // On status 425 the account is marked locked, and pending changes and recalls are
                // still processed. The stream then ends with LockedAccountException carrying the
                // response reason, so callers get no result in this case.
                if (able_to_do != null && able_to_do.getStatus() == 425) {
                    securityManager.setSecurityState(com.gallavo.drateza.SecurityManager.SecurityState.LOCKED_ACCOUNT);

                    return getTicketsNeedingSyncFromDiskAndRemoveExpired().switchMap(ticketsToSync -> updateProducts(activity, ticketsToSync, fetchNewLocation))
                            .switchMap(resultCodes -> getTicketIdsForRecall())
                            .switchMap(recallTicketIds -> clearTicketsForRecallAndReturnRemaining(recallTicketIds))
                            .switchMap(purchasedProducts -> Observable.error(new LockedAccountException(able_to_do.getReason())));
                } else if (able_to_do != null && able_to_do.getStatus() == 424) {
                    // On status 424 the reason text is shown in a dialog. It is posted to the main
                    // looper because this chain runs on a background thread and the dialog must be
                    // built on the main thread. The sync then completes as a normal success.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        OptionSheetDialog.builder(activity)
                                .hideTitle()
                                .setDetails(able_to_do.getReason())
                                .addOption("Continue", true, null)
                                .build().show();
                    });

                    return getTicketsNeedingSyncFromDiskAndRemoveExpired().switchMap(ticketsToSync -> updateProducts(activity, ticketsToSync, fetchNewLocation))
                            .switchMap(resultCodes -> getTicketIdsForRecall())
                            .switchMap(recallTicketIds -> clearTicketsForRecallAndReturnRemaining(recallTicketIds))
                            .map(products ->  new SynchronizeResult(products, true, false));
                }
            }

            // For any other error, phoneHomeOkay decides whether working offline is allowed. If it
            // is, an error message containing "timeout" becomes NoInternetConnectionException.
            // Otherwise expired tickets are still pruned, and the verified disk list is returned
            // with syncedWithRemote false. If offline work is not allowed, PhoneHomeException ends
            // the stream.
            return securityManager.phoneHomeOkay().switchMap(phoneHomeOkay -> {
                if (phoneHomeOkay) {
                    if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                        return Observable.error(new NoInternetConnectionException("TriMet"));
                    }
                    return getTicketsNeedingSyncFromDiskAndRemoveExpired().switchMap(ticketsToSync -> diskProvider.list()).switchMap(products -> verifyRbcStatus(products))
                            .map(products -> new SynchronizeResult(products, false, false));
                } else {
                    return Observable.error(new PhoneHomeException());
                }
            });
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Catalog and agency are fetched together because the expiry check needs both. A ticket can
     * land in both lists, for example a used ticket that is neither download-synced nor
     * used-synced. Only tickets that are used, already used-synced and past the agency's grace
     * period are deleted, so no change still pending for the server is dropped here.
     */
    public Observable<TicketsNeedingSync> getTicketsNeedingSyncFromDiskAndRemoveExpired() {
        return Observable.zip(catalogManager.getCatalog(), agencyManager.getAgency(), (catalog, agency) -> {
            return new AgencyAndCatalog(catalog, agency);
        }).switchMap(catalog ->
            diskProvider.list().switchMap(products -> verifyRbcStatus(products)).switchMap((products) -> {

                Timber.d("Tickets from disk: %s", products.toString());
                List<PurchasedProduct> needDownloadSync = new ArrayList<>();
                List<PurchasedProduct> needUsedSync = new ArrayList<>();
                List<Observable<PurchasedProduct>> delete = new ArrayList<>();

                for (PurchasedProduct p : products) {
                    if (!p.isDownloadSynced()) {
                        needDownloadSync.add(p);
                    }

                    if (p.isUsed() && !p.isUsedSynced()) {
                        needUsedSync.add(p);
                    }

                    if (p.isUsed() && p.isUsedSynced()) {
                        if (catalog.agency.isExpiredAndOutOfGrace(p, catalog.catalog)) {
                            delete.add(diskProvider.delete(p).doOnNext(product -> {
                                removeRbcStatus(product);
                                Timber.d("Deleted '%s' because it was expired", product.toString());
                            }));
                        }
                    }
                }

                // A merge of an empty list completes at once, and toList then emits an empty list,
                // so the result is still emitted when nothing expired. When deletions exist, it
                // waits for all of them first.
                return Observable.merge(delete).toList().map(deletedProducts -> new TicketsNeedingSync(needDownloadSync, needUsedSync));
            })
        );
    }

    /**
     * Copies tickets from the legacy store into the disk store, then deletes each legacy copy by
     * its ticket id as a string. The upserted products are emitted only after every delete has
     * completed. With no legacy tickets, the merge of no deletes still yields an empty list and
     * the products pass through.
     */
    @NonNull
    private Observable<List<PurchasedProduct>> insertLegacyTicketsIntoDatabase(Activity activity) {
        // migrate legacy
        return catalogManager.getCatalog().switchMap(catalog -> {
            return ticketMigrator
                    .getLegacyTicketsFromDatabaseOrNone(activity, catalog)
                    .switchMap(diskProvider::upsertAll)
                    .switchMap(products -> {
                        List<Observable<Boolean>> deletes = new ArrayList<>();

                        for (PurchasedProduct p : products) {
                            String id = String.valueOf(p.getTicketId());
                            deletes.add(ticketMigrator.deleteLegacyTicket(context, id));
                        }

                        return Observable.merge(deletes).toList().map(ignored -> products);
                    });
        });
    }

    /**
     * Downloaded tickets are verified, stamped and upserted. The sync time is recorded before the
     * upsert starts, so it is already set to now even if the upsert then fails.
     */
    private Observable<List<PurchasedProduct>> fetchTicketsFromNetworkAndInsert() {
        // get tickets from network
        return networkProvider.fetch().switchMap(tickets -> verifyRbcStatus(tickets)).switchMap((downloadedTickets) -> {
            Timber.d("Tickets downloaded from network: %d %s", downloadedTickets.size(), downloadedTickets.toString());

            // One timestamp is taken for the whole batch. Every ticket in this pass without a
            // download time gets the same value, while tickets that already carry one keep it.
            String downloadTime = TimeUtils.epochTimeAsString();

            for(PurchasedProduct product : downloadedTickets) {
                if (!product.hasDownloadDateTime()) {
                    product.setDownloadDateTime(downloadTime);
                }
            }

            return securityManager.setSyncTimeAsNow().switchMap(securityData -> {
                return diskProvider
                        .upsertAll(downloadedTickets)
                        .doOnNext(products -> saveRbcStatus(products));
            });
        });
    }

    /**
     * When fetchNewLocation is false, or the location lookup fails, the sync is sent with latitude
     * 0.0 and longitude 0.0. A lookup error is therefore never propagated.
     */
    public Observable<TicketSyncResult> updateProducts(Activity activity, TicketsNeedingSync ticketsToSync, boolean fetchNewLocation) {

        Timber.d("Tickets needing downloadSync: %d %s", ticketsToSync.needDownloadSync.size(), ticketsToSync.needDownloadSync.toString());
        Timber.d("Tickets needing usedSync: %d %s", ticketsToSync.needUsedSync.size(), ticketsToSync.needUsedSync.toString());

        Location location = new Location("TrimetDefaultLocationProvider");
        location.setLatitude(0.0);
        location.setLongitude(0.0);

        if (fetchNewLocation) {
            return locationManager.getCurrentLocation(activity)
                    .onErrorReturn(e -> location)
                    .switchMap(loc -> {

                        Timber.d("geosync calling updateTicketsFromNetwork fetchNewLocation");

                        return updateTicketsFromNetwork(loc, ticketsToSync);
                    });
        } else {

            Timber.d("geosync calling updateTicketsFromNetwork  (!fetchNewLocation)");

            return updateTicketsFromNetwork(location, ticketsToSync);
        }
    }

    private Observable<TicketSyncResult> updateTicketsFromNetwork(Location location, TicketsNeedingSync ticketsToSync) {

        Timber.d("Location = (" + location.getLatitude() + ", " + location.getLongitude() + ")");

        // The sync flags are set on the very objects held in ticketsToSync, and only after the
        // network call emits, so a failed call leaves them unsynced for the next attempt. The
        // upsert stores the new flags and refreshes the secure copies.
        return networkProvider.sync(location, TimeUtils.epochTime(), ticketsToSync.needDownloadSync, ticketsToSync.needUsedSync).switchMap(checkRefunds -> {
            Timber.d("downloaded Tickets synced: %s", ticketsToSync.needDownloadSync);
            Timber.d("used Tickets synced: %s", ticketsToSync.needUsedSync);

            List<PurchasedProduct> syncedTickets = new ArrayList<>();

            for (PurchasedProduct product : ticketsToSync.needDownloadSync) {
                product.setDownloadSynced(true);
                syncedTickets.add(product);
            }
            for (PurchasedProduct product : ticketsToSync.needUsedSync) {
                product.setUsedSynced(true);
                syncedTickets.add(product);
            }

            return diskProvider.upsertAll(syncedTickets).doOnNext(products -> saveRbcStatus(products))
                    .map(products -> new TicketSyncResult(products, checkRefunds.checkRefunds()));
        }).switchMap(ticketSyncResult -> diskProvider.list().switchMap(products -> verifyRbcStatus(products)).map(products -> new TicketSyncResult(products, ticketSyncResult.recallRequested))).switchMap(ticketSyncResult -> {
            return securityManager.setSyncTimeAsNow().map(securityData -> ticketSyncResult);
        }).doOnError(e -> Timber.w("Failed syncing tickets", e));
    }

    /**
     * Public writes keep the secure copies in step with disk exactly as the sync chain does, so
     * callers need not call saveRbcStatus themselves.
     */
    public Observable<PurchasedProduct> update(PurchasedProduct product) {
        return diskProvider.update(product).doOnNext(p -> saveRbcStatus(p));
    }

    /**
     * Reads through verifyRbcStatus, so the returned list may contain entries corrected or added
     * from secure storage.
     */
    public Observable<List<PurchasedProduct>> getLocal() {
        return diskProvider.list().switchMap(products -> verifyRbcStatus(products));
    }

    public Observable<List<PurchasedProduct>> updateAll(List<PurchasedProduct> tickets) {
        return diskProvider.upsertAll(tickets).doOnNext(products -> saveRbcStatus(products));
    }

    public void _finalize() {
        diskProvider._finalize();
    }

    /**
     * Deletes each recalled ticket id from disk and removes its secure copy. A failed delete is
     * logged and replaced by the requested id itself. The list sent to confirmRefunds therefore
     * holds one entry per requested id, whether or not it was deleted; ids "7" and "9" with "9"
     * absent from disk still send both entries.
     */
    public Observable<List<PurchasedProduct>> clearTicketsForRecallAndReturnRemaining(List<String> recallTickets) {
        Timber.d("Trying to delete '%d' tickets for recall", recallTickets.size());
        Timber.v("Tickets to be recalled: '%s'", recallTickets.toString());

        List<Observable<String>> delete = new ArrayList<>();

        for (String s : recallTickets) {
            final String toDelete = s;
            delete.add(
                diskProvider.delete(toDelete)
                        .doOnNext(product -> removeRbcStatus(product))
                        .map(product-> String.valueOf(product.getTicketId())).onErrorReturn(r -> {
                            Timber.v("Could not delete a ticket because of recall: '%s'", r.toString());
                            return toDelete;
                        })
                        .doOnNext(deleted -> Timber.v("Deleted '%s' because of recall", deleted.toString()))
            );
        }

        // Whatever confirmRefunds returns is replaced by the verified disk list. An error there
        // also falls back to that list, so a failed confirmation never fails the sync.
        return Observable.merge(delete).toList()
                .switchMap(deletedTickets -> {
                    return networkProvider.confirmRefunds(deletedTickets)
                            .switchMap(purchasedProducts -> diskProvider.list())
                            .switchMap(products -> verifyRbcStatus(products))
                            .onErrorResumeNext(error -> diskProvider.list().switchMap(products1 -> verifyRbcStatus(products1)));
                });
    }

    /**
     * Any error from the refund check yields an empty list, which callers treat as nothing to
     * recall.
     */
    private Observable<List<String>> getTicketIdsForRecall() {
        return gammaProvider.checkRefunds().map(checkRefundsResponse -> {
            List<String> recallIds = new ArrayList<>();
            for(CheckRefundTicket recalledTicket : checkRefundsResponse.getTicketIds()) {
                recallIds.add(recalledTicket.getTicketId());
            }
            return recallIds;
        }).onErrorReturn(t -> new ArrayList<>());
    }

    private void saveRbcStatus(PurchasedProduct product) {
        List<PurchasedProduct> products = new ArrayList<>();
        products.add(product);
        saveRbcStatus(products);
    }

    /**
     * Each disk write in this class ends here, handing the products to secure storage in the form
     * built by convertToSecureTickets.
     */
    private void saveRbcStatus(List<PurchasedProduct> products) {
        SecureTicket[] secureTickets = convertToSecureTickets(products);
        Timber.d("SecureStorage - saveRbcStatus: %s", gson.toJson(secureTickets));
        SecureStorageWrapper.saveTickets(secureTickets);
    }

    private Observable<List<PurchasedProduct>> verifyRbcStatus() {
        return networkProvider.getRbcStatus().switchMap(rbcStatusResponse -> Observable.just(rbcStatusResponse.getTickets()));
    }

    /**
     * When secure storage asks for verification and the copies disagree, the products list is
     * corrected in place from the secure data. It is then written back to disk without waiting for
     * the write. The possibly changed list is emitted either way, so callers must pass a mutable
     * list, because entries can be replaced or appended.
     */
    private Observable<List<PurchasedProduct>> verifyRbcStatus(List<PurchasedProduct> products) {
        if (SecureStorageWrapper.needsVerify()) {
            SecureTicket[] secureTickets = convertToSecureTickets(products);
            Timber.d("SecureStorage - verifyRbcStatus: %s", gson.toJson(secureTickets));
            if (!SecureStorageWrapper.verifyTickets(secureTickets)) {
                Timber.d("SecureStorage - verifyRbcStatus failed: %s", gson.toJson(secureTickets));
                updateFromSecureTickets(secureTickets, products);
                diskProvider.upsertAll(products).subscribe(upsertResult -> {

                }, error -> Timber.w(error, "SecureStorage - upsert after verify failed"));
            }
        }
        return Observable.just(products);
    }

    /**
     * Mirrors saveRbcStatus for one deleted product, so its secure copy does not outlive the disk
     * row.
     */
    private void removeRbcStatus(PurchasedProduct product) {
        List<PurchasedProduct> products = new ArrayList<>();
        products.add(product);
        SecureTicket[] secureTickets = convertToSecureTickets(products);
        Timber.d("SecureStorage - removeRbcStatus: %s", gson.toJson(secureTickets));
        SecureStorageWrapper.removeTickets(secureTickets);
    }

    /**
     * The download_synced and download_date_time fields are dropped from the stored JSON, so the
     * secure copy does not hold those two local values. Status starts at 0, the value
     * updateFromSecureTickets treats as unchanged.
     */
    private SecureTicket[] convertToSecureTickets(List<PurchasedProduct> products) {
        SecureTicket[] secureTickets = new SecureTicket[products.size()];
        for(int i = 0; i < products.size(); i++) {
            PurchasedProduct product = products.get(i);
            SecureTicket secureTicket = new SecureTicket();
            JsonObject productJsonObject = (JsonObject)gson.toJsonTree(product);
            productJsonObject.remove("download_synced");
            productJsonObject.remove("download_date_time");
            secureTicket.ticketData = productJsonObject.toString();
            secureTicket.ticketId = product.getTicketId();
            secureTicket.ticketStatus = 0;
            secureTickets[i] = secureTicket;
        }
        return secureTickets;
    }

    /**
     * Only secure tickets with a nonzero status are applied. Each matched pair of secure data and
     * disk copy is reported through a single fire-and-forget sendRbcAction call. The return value
     * tells whether any status was nonzero.
     */
    private boolean updateFromSecureTickets(SecureTicket[] secureTickets, List<PurchasedProduct> products) {
        boolean dirty = false;
        List<Pair<PurchasedProduct, PurchasedProduct>> syncedDisplayStatusPairs = new ArrayList<>();
        for(SecureTicket secureTicket : secureTickets) {
            if (secureTicket.ticketStatus != 0) {
                dirty = true;
                updateFromSecureTicket(secureTicket, products, syncedDisplayStatusPairs);
            }
        }

        if (syncedDisplayStatusPairs.size() > 0) {
            networkProvider.sendRbcAction(syncedDisplayStatusPairs).subscribe(serializedResulted -> Timber.d("SecureStorage - sendRbcAction result: %s", gson.toJson(serializedResulted)));
        }

        return dirty;
    }

    /**
     * Searches by ticket id and stops at the first match. That entry is replaced by the secure
     * data after the fields the serializer leaves out are copied over from the disk copy. A secure
     * ticket with no disk match is appended with usedSynced false, so the next sync sends its used
     * state; such tickets are not added to syncedDisplayStatusPairs.
     */
    private void updateFromSecureTicket(SecureTicket secureTicket, List<PurchasedProduct> products, List<Pair<PurchasedProduct, PurchasedProduct>> syncedDisplayStatusPairs) {
        boolean found = false;
        for(int i = 0; !found && i < products.size(); i++) {
            PurchasedProduct product = products.get(i);
            if (product.getTicketId() == secureTicket.ticketId) {
                found = true;
                PurchasedProduct secureProductData = gson.fromJson(secureTicket.ticketData, PurchasedProduct.class);
                secureProductData.copyNonSerialized(product);
                products.set(i, secureProductData);
                syncedDisplayStatusPairs.add(new Pair<>(secureProductData, product));
            }
        }
        if (!found) {
            PurchasedProduct secureProductData = gson.fromJson(secureTicket.ticketData, PurchasedProduct.class);
            secureProductData.setUsedSynced(false);
            products.add(secureProductData);
        }
     }

    /**
     * Pairs the tickets read back after a sync with the recall flag taken from the server's sync
     * reply.
     */
    public static class TicketSyncResult {

        private List<PurchasedProduct> tickets;
        private boolean recallRequested = false;

        public TicketSyncResult(List<PurchasedProduct> tickets, boolean recallRequested) {
            this.tickets = tickets;
            this.recallRequested = recallRequested;
        }

        public List<PurchasedProduct> getTickets() {
            return tickets;
        }

        public boolean isRecallRequested() {
            return recallRequested;
        }
    }

    /**
     * Every construction in this class passes false for lockedAccount, because a locked account is
     * reported through LockedAccountException instead. syncedWithRemote is false only on the
     * offline fallback path.
     */
    public class SynchronizeResult {
        private boolean wasLocked = false;
        private List<PurchasedProduct> purchasedProducts;
        private boolean syncedWithRemote;

        public SynchronizeResult(List<PurchasedProduct> purchasedProducts, boolean syncedWithRemote, boolean lockedAccount) {
            this.purchasedProducts = purchasedProducts;
            this.syncedWithRemote = syncedWithRemote;
            this.wasLocked = lockedAccount;
        }

        public boolean wasLocked() {
            return wasLocked;
        }

        public List<PurchasedProduct> getPurchasedProducts() {
            return purchasedProducts;
        }

        public boolean isSyncedWithRemote() {
            return syncedWithRemote;
        }
    }

    /**
     * The two lists may share products, and updateTicketsFromNetwork mutates the products in them.
     */
    public class TicketsNeedingSync {
        List<PurchasedProduct> needDownloadSync;
        List<PurchasedProduct> needUsedSync;

        public TicketsNeedingSync(List<PurchasedProduct> needDownloadSynced, List<PurchasedProduct> needUsedSync) {
            this.needDownloadSync = needDownloadSynced;
            this.needUsedSync = needUsedSync;
        }
    }

    /**
     * Holds the zipped catalog and agency so the expiry check can read both from one value.
     */
    class AgencyAndCatalog {
        Agency agency;
        Catalog catalog;

        public AgencyAndCatalog(Catalog catalog, Agency agency) {
            this.agency = agency;
            this.catalog = catalog;
        }
    }

    /**
     * Secure-storage hooks called by the save, verify and remove methods. With needsVerify
     * returning false, verifyRbcStatus emits its input unchanged.
     */
    static class SecureStorageWrapper {

        static boolean needsVerify() {
            return false;
        }

        static void saveTickets(SecureTicket[] secureTickets) {
        }

        static boolean verifyTickets(SecureTicket[] secureTickets) {
            return true;
        }

        static void removeTickets(SecureTicket[] secureTickets) {

        }
    }
}
