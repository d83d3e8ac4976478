/*
 * Keeps the rider's tickets sorted into in-use, stored and expired lists and builds the ticket
 * bundles used for rendering. Between resume and pause, one combineLatest subscription joins
 * ticket updates, the agency, the catalog and update requests, turns every product into a
 * PurchasedTicket through purchasedTicket and publishes the result on a behavior subject that late
 * subscribers also receive. Activation, refresh and bundle building reuse purchasedTicket with the
 * current agency and catalog.
 */
package drateza;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.drateza.security.Cryptography;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.TicketUtilities;
import com.gallavo.drateza.inventory.Group;
import com.gallavo.drateza.inventory.Inventory;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.catalog.ProductMeta;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.utils.IOUtils;
import com.gallavo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;
import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * The rider's purchased tickets as an Inventory: in use, stored (grouped by product) and expired,
 * rebuilt whenever TicketManager's tickets change or forceUpdate is called while resumed.
 */
@ApplicationScope
public class InventoryManager {

    /**
     * These are filled by field injection after the empty constructor runs, so the constructor
     * must not read them.
     */
    @Inject TicketManager ticketManager;
    @Inject BillingManager billingManager;
    @Inject GammaProvider gammaProvider;
    @Inject CatalogManager catalogManager;
    @Inject AgencyManager agencyManager;
    @Inject DayCodeSynchronizationManager dayCodeSynchronizationManager;
    @Inject ILocationManager locationManager;
    @Inject IEventManager eventManager;
    @Inject SessionManager sessionManager;

    /**
     * Holds the latest inventory, which a new subscriber receives at once and
     * mapProductsFromInUseInventoryOnDisk reads with getValue. It starts empty, so getValue
     * returns null before the first build.
     */
    private final BehaviorSubject<Inventory<PurchasedTicket>> inventoryBehaviorSubject = BehaviorSubject.create();
    /**
     * Seeded with 0 so combineLatest can emit as soon as the other three sources have; without a
     * seed no inventory would be built until forceUpdate.
     */
    private final BehaviorSubject<Long> updateRequests = BehaviorSubject.create(0L);
    /**
     * Non-null from resume until pause; the guard in resume relies on it to avoid a second
     * subscription.
     */
    private Subscription inventorySubscription;

    @Inject
    public InventoryManager() {
    }

    public void resume() {
        if (inventorySubscription != null) {
            return;
        }
        // combineLatest waits for one value from each source, then rebuilds on any new value; the
        // request value itself is ignored. An error is only printed and ends the subscription
        // while the field stays set, so a pause before the next resume is needed to rebuild again.
        inventorySubscription = Observable.combineLatest(ticketManager.subscribeToTicketUpdates(),
                agencyManager.getAgency(), catalogManager.getCatalog(), updateRequests,
                (products, agency, catalog, request) -> buildInventory(products, agency, catalog))
                .subscribe(inventoryBehaviorSubject::onNext, Throwable::printStackTrace);
    }

    public void pause() {
        if (inventorySubscription != null) {
            inventorySubscription.unsubscribe();
            inventorySubscription = null;
        }
    }

    /**
     * Rebuilds the inventory now, so tickets that expired since the last change move lists.
     */
    public void forceUpdate() {
        // Any new value makes combineLatest rebuild from the last tickets, agency and catalog.
        // While paused, the value is only stored, and resume builds anyway.
        updateRequests.onNext(TimeUtils.currentTimeInMilliseconds());
    }

    public Observable<Inventory<PurchasedTicket>> subscribeToInventoryUpdates() {
        return inventoryBehaviorSubject.asObservable();
    }

    /**
     * Activates the tickets through TicketManager and emits them rebuilt with their expiry.
     */
    public Observable<List<PurchasedTicket>> useTickets(Context context, List<PurchasedTicket> tickets, boolean isGeoInEvent) {
        // Only the products go to TicketManager; the products it returns are rebuilt into tickets,
        // so their expiry follows the new activation time.
        List<PurchasedProduct> products = new ArrayList<>();
        for (PurchasedTicket ticket : tickets) {
            products.add(ticket.getProduct());
        }
        // The cast needs an Activity, and any other Context throws ClassCastException. switchMap
        // drops the build for an earlier emission once TicketManager emits again, and zip pairs
        // the first agency with the first catalog.
        return ticketManager.useTickets((Activity) context, products, isGeoInEvent)
                .switchMap(usedProducts -> Observable.zip(agencyManager.getAgency(), catalogManager.getCatalog(),
                        (agency, catalog) -> {
                            List<PurchasedTicket> used = new ArrayList<>();
                            for (PurchasedProduct product : usedProducts) {
                                used.add(purchasedTicket(product, agency, catalog));
                            }
                            return used;
                        }));
    }

    public Observable<PurchasedTicket> refreshTicket(PurchasedProduct product) {
        return Observable.zip(agencyManager.getAgency(), catalogManager.getCatalog(),
                (agency, catalog) -> purchasedTicket(product, agency, catalog));
    }

    /**
     * Swaps each ticket for the in-use ticket of the latest inventory with the same ticket id;
     * tickets not found there stay as given.
     */
    public List<PurchasedTicket> mapProductsFromInUseInventoryOnDisk(List<PurchasedTicket> tickets) {
        // Null before the first build; the loop then sees no in-use tickets and returns every
        // ticket unchanged.
        Inventory<PurchasedTicket> inventory = inventoryBehaviorSubject.getValue();
        List<PurchasedTicket> mapped = new ArrayList<>();
        for (PurchasedTicket ticket : tickets) {
            PurchasedTicket match = ticket;
            for (PurchasedTicket inUse : inventory == null ? new ArrayList<PurchasedTicket>() : inventory.getInUse()) {
                // The loop does not stop at a match, so if several in-use tickets share an id the
                // last one wins.
                if (inUse.getProduct().getTicketId() == ticket.getProduct().getTicketId()) {
                    match = inUse;
                }
            }
            mapped.add(match);
        }
        return mapped;
    }

    /**
     * Same as the three-argument form with no location.
     */
    public Observable<Bundle> bundleForPurchasedTicketList(Context context, List<PurchasedTicket> tickets) {
        return bundleForPurchasedTicketList(context, tickets, null);
    }

    /**
     * Builds the renderer's bundle: today's day code, the dictionary and component of the ticket
     * design, and each ticket with its QR string (the ticket encrypted with the day code word).
     * Expired tickets render in grayscale.
     */
    public Observable<Bundle> bundleForPurchasedTicketList(Context context, List<PurchasedTicket> tickets, Location location) {
        // Each day code that the synchronizer emits rebuilds the bundle and drops any build still
        // pending for the previous one. fromCallable passes checked exceptions from JSON parsing
        // or encryption to the subscriber as errors.
        return dayCodeSynchronizationManager.synchronizeAndGetCurrentDayCode()
                .switchMap(dayCode -> Observable.fromCallable(() -> {
                    // The design file is read and parsed on every call; a missing "dictionary" or
                    // "component" key makes get throw JSONException.
                    JSONObject design = new JSONObject(IOUtils.readRawFile(context, R.raw.regular_design_triple));
                    String dictionary = design.get("dictionary").toString();
                    String component = design.get("component").toString();
                    ArrayList<ActivatedTicket> activatedTickets = new ArrayList<>();
                    // Starts true and is combined with each ticket, so it stays true only if every
                    // ticket is expired; one expired and one active ticket give false, and an
                    // empty list leaves it true.
                    boolean allExpired = true;
                    for (PurchasedTicket ticket : tickets) {
                        activatedTickets.add(new ActivatedTicket(ticket, ticket.getPrettyExpirationString(),
                                qrString(ticket, dayCode), location, ticket.isExpired()));
                        allExpired = allExpired && ticket.isExpired();
                    }
                    // Exactly one ticket takes the single-ticket layout; an empty list and longer
                    // lists go to the multiple-ticket builder.
                    if (activatedTickets.size() == 1) {
                        return TicketRendererBundle.buildBundleWithSingleTicket(dayCode, dictionary, component,
                                allExpired, activatedTickets.get(0));
                    }
                    return TicketRendererBundle.buildBundleWithMultipleTickets(dayCode, dictionary, component,
                            allExpired, activatedTickets);
                }));
    }

    /**
     * Builds a JSON text with the ticket id, serial number, product id, activation time, expiry
     * and day code, then encrypts it with the day code as the key.
     */
    private static String qrString(PurchasedTicket ticket, DayCode dayCode) throws Exception {
        PurchasedProduct product = ticket.getProduct();
        // Expiry is divided by 1000, turning milliseconds into seconds; 90000 becomes 90.
        String plaintext = new JSONObject()
                .put("ts_id", product.getTicketId())
                .put("ts_serial", product.getSerialNumber())
                .put("product_id", product.getPid())
                .put("used_date_time", product.getUsedDateTime())
                .put("expires", ticket.getExpirationTime() / 1000)
                .put("day_code", dayCode.getDayCode())
                .toString();
        return Cryptography.sjclEncrypt(plaintext, dayCode.getDayCode());
    }

    /**
     * Puts each product in exactly one list, keeping the input order within each list.
     */
    private static Inventory<PurchasedTicket> buildInventory(List<PurchasedProduct> products, Agency agency, Catalog catalog) {
        List<PurchasedTicket> inUse = new ArrayList<>();
        Group<PurchasedTicket> stored = new Group<>();
        List<PurchasedTicket> expired = new ArrayList<>();
        for (PurchasedProduct product : products) {
            PurchasedTicket ticket = purchasedTicket(product, agency, catalog);
            // The use check comes first, so a ticket not yet used lands in stored even when
            // isExpired would be true.
            if (!ticket.isUsed()) {
                stored.add(ticket);
            } else if (ticket.isExpired()) {
                expired.add(ticket);
            } else {
                inUse.add(ticket);
            }
        }
        return new Inventory<>(inUse, stored, expired);
    }

    /**
     * The expiry comes from the fare code that the agency's expirations map gives for the
     * product's expiration type; a product never used has activation time 0.
     */
    static PurchasedTicket purchasedTicket(PurchasedProduct product, Agency agency, Catalog catalog) {
        // Linear search of the catalog that stops at the first match; with no match, meta stays
        // null.
        ProductMeta meta = null;
        for (ProductMeta productMeta : catalog.getProductMetas()) {
            // The catalog key is "pid" followed by the numeric pid, so pid 42 matches "pid42".
            if (productMeta.getPid().equals(String.format("pid%d", product.getPid()))) {
                meta = productMeta;
                break;
            }
        }
        // Without a matching meta the expiration type is null, and the expirations map is queried
        // with a null key.
        String expirationType = meta == null ? null : meta.getExpiration();
        // The used time is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException; unused products get 0.
        long activationTime = product.isUsed() ? TimeUtils.epochToJava(Long.valueOf(product.getUsedDateTime())) : 0;
        TicketUtilities.TicketExpiration expiration = TicketUtilities.getTicketExpiration(
                agency.getAppConfig().getExpirations().get(expirationType), activationTime);
        // Taken from the converted time rather than product.isUsed, so a used product whose time
        // converts to 0 or less counts as unused here.
        boolean used = activationTime > 0;
        // Both display strings are empty for unused tickets, and the long form also needs a
        // catalog meta.
        String pretty = used && meta != null ? agency.getFormattedDate(meta.getExpirationString(), expiration) : "";
        String shortPretty = used ? agency.getShortedFormmatedDate(expiration) : "";
        // A ticket is in grace when it is used and expired by the agency's rule but not yet
        // expired beyond the grace period.
        boolean inGracePeriod = used && agency.isExpired(product, catalog) && !agency.isExpiredAndOutOfGrace(product, catalog);
        return new PurchasedTicket(Agency.getDisplayString(product.getVid2()), Agency.getDisplayString(product.getVid3()),
                product.getPid(), product, Agency.getTicketAbbreviation(product.getVid2()), expiration, pretty,
                shortPretty, inGracePeriod);
    }
}
