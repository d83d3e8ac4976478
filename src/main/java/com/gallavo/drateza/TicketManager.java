/*
 * Keeps the rider's purchased tickets and ticket-reset status up to date and routes orders, ticket
 * use and resets through session and security checks to the remote provider. initialize must run
 * first. It stores the Activity that later sync calls receive, sets the end-of-day hour in
 * TicketUtilities and starts a minute timer that resyncs once a ticket of the current user has
 * expired. synchronizeAndSetPhoneHome and useTickets push fresh product lists into a
 * BehaviorSubject that UI code subscribes to. The sync path also refreshes the reset status, which
 * a second subject replays. pause stops the timer, and dispose also shuts down the sync helpers.
 */
package com.gallavo.drateza;

import android.app.Activity;
import android.location.Location;

import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.exceptions.LockedAccountException;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.providers.TicketSynchronizationManager;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.drateza.rest.services.gamma.responses.TicketResetResponse;
import com.gallavo.drateza.rest.services.gamma.responses.TicketResetResponseTicket;
import com.gallavo.rider.exceptions.security.PhoneHomeException;
import com.gallavo.rider.exceptions.security.TimeTravelException;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.utils.TimeUtils;
import com.gallavo.utils.Timers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@ApplicationScope
public class TicketManager {

  @Inject
  SessionManager sessionManager;

  @Inject
  TicketSynchronizationManager synchronizationManager;

  @Inject
  BillingManager billingManager;

  @Inject
  SecurityManager securityManager;

  @Inject
  AgencyManager agencyManager;

  @Inject
  ILocationManager locationManager;

  @Inject
  CatalogManager catalogManager;

  @Inject
  DayCodeSynchronizationManager dayCodeSynchronizationManager;

  /**
   * Seeded with an empty list, so subscribers and the expiry scan see a non-null list before the
   * first sync. Each sync replaces the whole list.
   */
  private BehaviorSubject<List<PurchasedProduct>> purchasedTicketsBehaviourSubvject =
      BehaviorSubject.create(new ArrayList<>());
  /**
   * Has no initial value, so subscribers get nothing until getItemizedMovableTickets has emitted
   * once. After that, each new subscriber gets the latest status.
   */
  private BehaviorSubject<TicketResetStatus> ticketResetSubject = BehaviorSubject.create();

  @Inject
  GammaProvider gammaProvider;

  /**
   * Stays null until the agency setup inside initialize has emitted, which is why pause checks for
   * null.
   */
  Subscription minuteTimerSubscribe;

  /**
   * Set by initialize and handed to the ticket sync and session-lock calls, so a sync that runs
   * before initialize passes null.
   */
  Activity activity;

  @Inject
  public TicketManager() {}

  /**
   * Stops the minute expiry checks, but the field keeps the old subscription until initialize
   * assigns a new one.
   */
  public void pause() {
    if (minuteTimerSubscribe != null) {
      minuteTimerSubscribe.unsubscribe();
    }
  }

  /**
   * Nothing starts until the returned observable is subscribed. It emits true once day codes, the
   * ticket list and an agency have all arrived after agency initialization.
   */
  @MintBreadcrumb("TicketManager - initialize")
  public Observable<Boolean> initialize(Activity context, int esTID, int esTGID) {
    activity = context;
    TicketManager manager = this;

    return agencyManager //
        .initialize(context, esTID, esTGID) //
        .switchMap((initialized) -> {

          // Sets the end-of-day hour for every agency that arrives, falling back to hour 0 when
          // the config string does not parse.
          manager.agencyManager.getAgency().subscribe(new Action1<Agency>() {
            @Override
            public void call(Agency agency) {
              int endofDayHour = 0;
              try {
                endofDayHour = parseEndOfDayFromAgency(agency);
              } catch (ParseException e) {
                Timber.w("Could not parse endOfDay value from agency", e);
                endofDayHour = 0;
              }

              TicketUtilities.initialize(endofDayHour);
            }
          });

          // On each minute tick, zip waits for one session, one agency and one catalog value.
          // switchMap drops an unfinished zip when the next tick arrives.
          manager.minuteTimerSubscribe = Timers //
              .getMinuteTimer() //
              .switchMap(aLong -> Observable.zip(manager.sessionManager.subscribeToSessionUpdates(),
                  manager.agencyManager.getAgency(), manager.catalogManager.getCatalog(),
                  (session, agency, catalog) -> manager.new SessionAgencyAndCatalog(session, agency, catalog))) //
              .subscribe(data -> {
                Timber
                    .d("Checking if tickets are expired in TicketManager [minutetimersubscribe]");

                // this should still be run when the session is not ready.
                syncIfTicketsHaveChanged(data.session, data.agency, data.catalog);
              }, Throwable::printStackTrace);

          // zip emits only after all three sources have emitted, and only the agency is passed on
          // before it is mapped to true.
          return Observable
              .zip(
                  dayCodeSynchronizationManager.initialize(),
                  manager.synchronizationManager.initialize(),
                  manager.agencyManager.getAgency(),
                  (dayCodeIsInitialized, ticketListIsInitialized, agency) ->
                      agency)
              .doOnNext((newAgency) -> {

                // reset this whenever we get new configurations
                int endofDayHour = 0;
                try {
                  endofDayHour = parseEndOfDayFromAgency(newAgency);
                } catch (ParseException e) {
                  Timber.w("Could not parse endOfDay value from agency", e);
                  endofDayHour = 0;
                }

                // doOnNext runs before the value goes downstream, so the hour is set again from
                // the latest agency before initialize reports success.
                TicketUtilities.initialize(endofDayHour);

              })
              .switchMap((agency) -> Observable.just(true));
        });
  }

  private void syncIfTicketsHaveChanged(Session session, Agency agency, Catalog catalog) {
    // An unknown session has no uid to compare ticket owners against, so no check runs.
    if (SessionManager.SessionStatus.UNKNOWN == session.getSessionStatus()) {
      return;
    }

    String currentSessionUid = session.getAuthTuple().getUid();
    boolean shouldSyncTickets = false;

    // Only tickets that are not yet synced as used and that belong to the current uid are checked.
    // The first expired one ends the scan, so one sync covers all of them. For example, with three
    // tickets where the second is expired, the loop breaks at the second and one sync runs.
    for (PurchasedProduct ticket : purchasedTicketsBehaviourSubvject.getValue()) {
      if (!ticket.isUsedSynced()) {

        if (currentSessionUid.equals(ticket.getUid())) {
          boolean ticketIsExpired = agency
              .isExpired(ticket, catalog);

          // Either form of expiry is enough to trigger the sync.
          if (ticketIsExpired || agency.isExpiredAndOutOfGrace(ticket, catalog)) {
            shouldSyncTickets = true;
            break;
          }
        }
      }
    }

    if (shouldSyncTickets) {
      // The result is only logged, and errors are logged instead of rethrown, so the timer
      // subscription keeps running after a failed sync.
      synchronizeAndPushUpdates()
          .subscribe(responseOk -> {
                        Timber
                            .d("updated tickets on timer bc it was deleted from expired list or went from used>expired.");
                      },
              (error) -> Timber.e("Error occurred while trying to syncAndPushUpdates ->", error));
    }
  }

  /**
   * Parses the agency's "HH:mm:ss" end-of-day string and keeps only the hour, so "23:59:59" gives
   * 23. A bad format throws ParseException, which both callers turn into 0. A new SimpleDateFormat
   * is made on each call because instances are not thread-safe.
   */
  final int parseEndOfDayFromAgency(Agency agency) throws ParseException {
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    Date date = timeFormat.parse(agency.getAppConfig().getEndOfDay());

    Calendar calendar = GregorianCalendar.getInstance(); // creates a new calendar instance
    calendar.setTime(date); // assigns calendar to given date
    // Calendar.HOUR_OF_DAY is 0-23, so "14:30:00" gives 14 and "12:00:00" gives 12.
    return calendar.get(Calendar.HOUR_OF_DAY); // gets hour in 24h format
  }

  /**
   * Expects initialize to have started the timer. Unsubscribing first stops ticks from starting a
   * sync against the helpers that are finalized next.
   */
  public void dispose() {
    minuteTimerSubscribe.unsubscribe();

    synchronizationManager._finalize();
    dayCodeSynchronizationManager.dispose();
    TicketUtilities.shutdown();
  }

  /**
   * A new subscriber gets the current list at once, which is the empty seed list before the first
   * sync.
   */
  public Observable<List<PurchasedProduct>> subscribeToTicketUpdates() {
    return purchasedTicketsBehaviourSubvject.asObservable();
  }

  @MintBreadcrumb("TicketManager - order")
  public Observable<Boolean> order(CardData cardData, List<Entry<Product>> entries) {
    TicketManager manager = this;

    Observable<Boolean> orderTickets = manager.sessionManager.getCurrentSession().switchMap(session -> {
      if(session.isLocked()) {
        return Observable.error(new LockedAccountException());
      }
      else {
        return manager.gammaProvider.order(cardData, entries) //
            .onErrorResumeNext(throwable -> { //

              if(throwable instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) throwable;
                // A Retrofit error with an HTTP reason is rethrown as a RuntimeException whose
                // message has the "Gamma Error - " text removed, so "Gamma Error - Card declined"
                // becomes "Card declined". Every other error passes through unchanged.
                if(error.getResponse() != null && error.getResponse().getReason() != null) {
                  String reasonString = error.getResponse().getReason();
                  String cleanedReason = reasonString.replace("Gamma Error - ", "");
                  return Observable.<Void>error(new RuntimeException(cleanedReason));
                }
                else {
                  return Observable.<Void>error(throwable);
                }
              }
              else {
                return Observable.<Void>error(throwable);
              }
            }).map(str -> true);
      }
    });

    return orderTickets;
  }

  /**
   * Emits false rather than an error when the sync did not reach the remote side, and true when it
   * did.
   */
  public Observable<Boolean> synchronizeAndPushUpdates() {

    return synchronizeAndSetPhoneHome(true) //
        .switchMap(result -> {
          if (!result.isSyncedWithRemote()) {
            return Observable.just(false);
          } else {
            return Observable.just(true);
          }
        });

  }

  public Observable<Boolean> synchronizeOnReceivedLocationPermission(
      Location location) {

    // A location at exactly 0,0 syncs with shouldSetPhoneHome false. Any other location syncs with
    // true, as synchronizeAndPushUpdates does.
    if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
      return synchronizeAndSetPhoneHome(false) //
          .switchMap(result -> {
            if (!result.isSyncedWithRemote()) {
              return Observable.just(false);
            } else {
              return Observable.just(true);
            }
          });
    }

    return synchronizeAndSetPhoneHome(true) //
        .switchMap(result -> {
          if (!result.isSyncedWithRemote()) {
            return Observable.just(false);
          } else {
            return Observable.just(true);
          }
        });
  }

  @MintBreadcrumb("TicketManager - synchronizeAndSetPhoneHome")
  private Observable<TicketSynchronizationManager.SynchronizeResult> synchronizeAndSetPhoneHome(
      boolean shouldSetPhoneHome) {

    TicketManager manager = this;


    // The time check comes first. A TimeTravelException records the FUTURE or PAST security state
    // and is then rethrown, so no day code or ticket sync happens. Other errors are rethrown
    // without changing the state.
    return securityManager //
        .timeTravelOkay() //
        .onErrorResumeNext(th -> {

          if (th instanceof TimeTravelException) {
            TimeTravelException timeTravelError = (TimeTravelException) th;

            SecurityManager.SecurityState securityState;
            if (timeTravelError.getType() == TimeTravelException.Type.FUTURE) {
              securityState = SecurityManager.SecurityState.TIME_TRAVEL_ERROR_FUTURE;
            } else {
              securityState = SecurityManager.SecurityState.TIME_TRAVEL_ERROR_PAST;
            }

            securityManager.setSecurityState(securityState);
          }

          return Observable.error(th);
        }) //
        .switchMap((cool) ->
                dayCodeSynchronizationManager.synchronizeAndGetCurrentDayCode() //
                    .onErrorResumeNext(thrown -> {
                      // If the day-code sync fails, this fixed DayCode lets the chain go on to the
                      // ticket sync instead of ending it.
                      return Observable
                          .just(new com.gallavo.drateza.rest.services.gamma.responses.DayCode(
                              "123", "XX"));
                    }) //
                    .switchMap(dayCode ->synchronizationManager //
                        .synchronize(activity, shouldSetPhoneHome) //
                        .switchMap((data) -> {

                              // The new products are published before the session's locked flag is
                              // updated from the same sync result.
                              manager.purchasedTicketsBehaviourSubvject.onNext(data.getPurchasedProducts());

                              Timber.d("syncedTickets locked: %b", data.wasLocked());
                              manager.sessionManager.notifyCurrentSessionLockedAndChangeIfDifferent(activity, data.wasLocked());

                              return Observable.just(data);
                            }
                        ).doOnNext(onResult -> {
                          // The reset-status refresh is fired without waiting for it. Its
                          // onErrorReturn turns failures into a status, so the empty subscribe
                          // never gets an error.
                          getItemizedMovableTickets().subscribe();
                        })));

  }

  /**
   * Fails with LockedAccountException for a locked session or PhoneHomeException when
   * phoneHomeOkay emits false. Only otherwise are the tickets marked as used.
   */
  @MintBreadcrumb("TicketManager - useTickets")
  public Observable<List<PurchasedProduct>> useTickets(Activity context,
      List<PurchasedProduct> products, boolean isGeoInEvent) {
    TicketManager manager = this;


    return sessionManager.getCurrentSession().switchMap(session -> {
      if(session.isLocked()) {
        return Observable.error(new LockedAccountException());
      }
      else {
        return manager.securityManager.phoneHomeOkay().switchMap(ok -> {
          if (ok) {
            return useTicketsIfPhoneHomeOkay(context, products, isGeoInEvent);
          } else {
            return Observable.error(new PhoneHomeException());
          }
        });
      }
    });
  }

  private Observable<List<PurchasedProduct>> useTicketsIfPhoneHomeOkay(Activity context,
      List<PurchasedProduct> products, boolean isGeoInEvent) {

    TicketManager manager = this;

    // Steps run in this order: sync the day code, stamp each product's used time, record the
    // database mutation time, persist, prune expired tickets, publish the local list, push to the
    // remote side with the geo flag, then publish the remote result.
    return dayCodeSynchronizationManager
        .synchronizeAndGetCurrentDayCode()

        .switchMap((DayCode dayCode) -> {

          // Update the products to used; fail if any of them is already used
          for (PurchasedProduct product : products) {
            // Products are checked one at a time, so with [A unused, B used], A has already been
            // given a used time in memory when the error is returned.
            if (product.isUsed()) {
              return Observable.error(new RuntimeException("Ticket is already used"));
            } else {
              // The used time is stored as the decimal string of the epoch time.
              String epochTime = "" + TimeUtils.epochTime();
              product.setUsedDateTime(epochTime);
            }
          }

          return manager.securityManager.setLastDbMutatedTime() //
              .switchMap((bool) -> synchronizationManager //
                  .updateAll(products) //
                  .switchMap(ticketsUpdated -> synchronizationManager //
                      .getTicketsNeedingSyncFromDiskAndRemoveExpired()) //
                  .switchMap(
                      result -> synchronizationManager //
                          .getLocal() //
                          .switchMap((localProducts) -> {
                            manager.purchasedTicketsBehaviourSubvject.onNext(localProducts);
                            return Observable.just(result);
                          })) //
                  .switchMap(result -> synchronizationManager //
                      .updateProducts(context, result, isGeoInEvent)) //
                  .switchMap((data) -> {
                    manager.purchasedTicketsBehaviourSubvject.onNext(data.getTickets());
                    return Observable.just(data);
                  }) //
                  .onErrorResumeNext((thrown) -> {

                    // On a network error, the local list is published and wrapped in a result
                    // whose flag is false, so ticket use still completes offline. Any other error
                    // is logged and passed on.
                    if (thrown instanceof RetrofitError) {
                      Timber.d("Failed to geosync tickets after use due to a network error");
                      return synchronizationManager //
                          .getLocal() //
                          .map(localProducts -> {
                            manager.purchasedTicketsBehaviourSubvject.onNext(localProducts);
                            return new TicketSynchronizationManager.TicketSyncResult(localProducts,
                                false);
                          });
                    } else {
                      Timber.w(thrown, "Error syncing tickets after use");
                      return Observable.error(thrown);
                    }
                  }) //
                  .switchMap(result -> {
                    // Emits the products as passed in, now carrying their used times, rather than
                    // the synced list.
                    return Observable.just(products);
                  }));
        })

    ;
  }

  /**
   * Reported when resets remain and tickets exist. totalQuantity is the sum of the ticket counts.
   */
  public class TicketResetStatusOkay extends TicketResetStatus {

    public TicketResetStatusOkay(String message, List<TicketResetResponseTicket> tickets, int totalQuantity) {
      super(message, tickets, totalQuantity);
    }
  }

  /**
   * Reported whenever availableResets is 0, with no tickets and quantity 0.
   */
  public class TicketResetStatusNoMoreResets extends TicketResetStatus {

    public TicketResetStatusNoMoreResets(String message) {
      super(message, new ArrayList<>(), 0);
    }
  }

  /**
   * Used both when no tickets are listed and, with the exception's message, when the status
   * request fails.
   */
  public class TicketResetStatusNoRetrievableTickets extends TicketResetStatus {

    public TicketResetStatusNoRetrievableTickets(String message) {
      super(message, new ArrayList<>(), 0);
    }
  }

  /**
   * Carries a fixed message with no tickets and quantity 0.
   */
  public class TicketResetStatusCannotRetreiveTickets extends TicketResetStatus {

    public TicketResetStatusCannotRetreiveTickets() {
      super("You are not configured to retreive tickets", new ArrayList<>(), 0);
    }
  }

  /**
   * The subclasses above are inner classes, so creating one needs an enclosing TicketManager
   * instance, while this base class does not.
   */
  public static class TicketResetStatus {
    protected String message;
    protected List<TicketResetResponseTicket> tickets;
    protected int totalQuantity;

    public TicketResetStatus(String message, List<TicketResetResponseTicket> tickets,
        int totalQuantity) {
      this.tickets = tickets;
      this.totalQuantity = totalQuantity;

      // Strip the prompt prefix from the message.
      if (message != null && message.contains("Retrieve My Tickets ")) {
        // replace removes every occurrence, not just a leading one. For example, "Retrieve My
        // Tickets 2 left" becomes "2 left".
        String clean = message.replace("Retrieve My Tickets ", "");
        this.message = clean;
      } else {
        this.message = message;
      }
    }

    public String getMessage() {
      return message;
    }

    public List<TicketResetResponseTicket> getTickets() {
      return tickets;
    }

    public int getTotalQuantity() {
      return totalQuantity;
    }
  }

  /**
   * availableResets of 0 yields NoMoreResets even when tickets exist. Otherwise, zero inactive
   * plus active entries yields NoRetrievableTickets, and any other response yields Okay. Each
   * outcome, including the one from an error, is also pushed to ticketResetSubject, so this
   * observable never errors.
   */
  @MintBreadcrumb("TicketManager - getItemizedMovableTickets")
  public Observable<TicketResetStatus> getItemizedMovableTickets() {

    TicketManager manager = this;
    return gammaProvider.resetTicketsStatus() //
        .switchMap(response -> {
          if (response.getAvailableResets() == 0) {
            TicketResetStatus result = new TicketResetStatusNoMoreResets(response.getMessage());
            manager.ticketResetSubject.onNext(result);
            return Observable.just(result);

          } else {

            // This counts list entries, not quantities. For example, one inactive entry with count
            // 3 plus two active entries with count 1 gives totalTickets 3, while the loop below
            // sums getCount over getAllTickets.
            int totalTickets = response.getInactiveTickets().size() + response.getActiveTickets()
                .size();
            if (totalTickets == 0) {
              TicketResetStatus result = new TicketResetStatusNoRetrievableTickets(
                response.getMessage());
              manager.ticketResetSubject.onNext(result);
              return Observable.just(result);
            } else {
              int totalQuantity = 0;
              List<TicketResetResponseTicket> tickets = response.getAllTickets();
              for (TicketResetResponseTicket ticket : tickets) {
                totalQuantity += ticket.getCount();
              }

              TicketResetStatus result = new TicketResetStatusOkay(response.getMessage(), tickets,
                totalQuantity);
              manager.ticketResetSubject.onNext(result);
              return Observable.just(result);
            }
          }
        }) //
        .onErrorReturn(thrown -> {
          TicketResetStatus noRetrievableTickets = new TicketResetStatusNoRetrievableTickets(
            thrown.getMessage());
          manager.ticketResetSubject.onNext(noRetrievableTickets);
          return noRetrievableTickets;
        });

  }


  /**
   * Returns the subject itself, so each subscriber gets the latest status and every later one.
   */
  public Observable<TicketResetStatus> subscribeToTicketResetStatus() {
    return ticketResetSubject;
  }

  /**
   * Fails with "Must be logged in" for a session that is not logged in. It does not refresh the
   * reset status afterwards.
   */
  public Observable<TicketResetResponse> resetTickets() {

    TicketManager manager = this;
    return sessionManager.getCurrentSession().switchMap(session -> {
      if(!session.isLoggedIn()) {
        return Observable.error(new RuntimeException("Must be logged in"));
      }
      return manager.gammaProvider.resetTickets();
    });
  }


  /**
   * Holds the three values zipped for one timer tick. It is a non-static inner class, so it is
   * created with manager.new.
   */
  class SessionAgencyAndCatalog {

    Session session;
    Agency agency;
    Catalog catalog;

    public SessionAgencyAndCatalog(Session session, Agency agency, Catalog catalog) {
      this.catalog = catalog;
      this.agency = agency;
      this.session = session;
    }
  }

  public static final double MIN_CART_AMOUNT = 5.0;

  private static final boolean RETRIEVE_LOST_TICKETS_ENABLED = true;

}
