/*
 * Builds the identifiers a mobile-web flow needs by sending the current cart's entries to the
 * gamma provider. Each public method starts from the current session stream and switchMaps on it,
 * so a new session emission drops any request still running for the previous one. The card flow
 * requires a logged-in session and returns a payload with the user id. Checkout only rejects
 * locked accounts and always uses the anonymous message call, so its payload carries the fixed uid
 * "0". All three methods need the injected fields to be set before the first call.
 */
package drateza.mobileweb;

import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.exceptions.LockedAccountException;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.drateza.rest.models.order.Order;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.requests.SetMessageResponse;
import com.gallavo.rider.interfaces.ApplicationScope;

import drateza.CartManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@SuppressWarnings("unused")
@ApplicationScope
public class MobileWebManager {

    /**
     * Set by field injection after the no-argument constructor runs, so this and the fields below
     * are null until then.
     */
    @Inject
    GammaProvider gammaProvider;
    @Inject
    TicketManager ticketManager;
    @Inject
    BillingManager billingManager;
    @Inject
    SessionManager sessionManager;

    @Inject
    CartManager cartManager;

    @Inject
    public MobileWebManager() {

    }

    @MintBreadcrumb("InventoryManager - addCreditCardViaMobileWeb")
    public Observable<MobileWebPayload> addCreditCardViaMobileWeb() {
        return sessionManager.getCurrentSession().switchMap(session -> {
            // A session that is not logged in ends the stream with an error and never reaches the
            // provider.
            if (!session.isLoggedIn()) {
                return Observable.error(new RuntimeException("Must be logged in to add a credit card"));
            }
            // first() takes only the first cart emitted, so later cart changes do not send another
            // message for this subscription.
            return cartManager.subscribeToCartUpdates()
                    .first()
                    .switchMap(cart ->
                            gammaProvider.setMessageLoggedIn(cart.getEntries()).switchMap(response -> {
                        // Copies the app id, message id and session id from the response, and the
                        // uid from its auth tuple; a switchMap over a single just() acts as a
                        // plain map.
                        MobileWebPayload payLoad = new MobileWebPayload(
                                response.getAuthTuple().getAppId(),
                                response.getMessageId(),
                                response.getSessionId(),
                                response.getAuthTuple().getUid()
                                );
                        return Observable.just(payLoad);
                    }));
        });
    }


    @MintBreadcrumb("InventoryManager - checkoutViaMobileWeb")
    public Observable<MobileWebPayload> checkoutViaMobileWeb() {
        return sessionManager.getCurrentSession().switchMap(session -> {
            // Only a locked account is rejected; a logged-out session still proceeds because
            // checkout uses the anonymous call.
            if (session.isLocked()) {
                return Observable.error(new LockedAccountException());
            }
            return cartManager.subscribeToCartUpdates()
                    .first()
                    .switchMap(cart ->gammaProvider.setMessageAnonymous(cart.getEntries())
                            .map(
                                    response -> MobileWebPayload.AnonymousPayload(
                                                    response.getAuthTuple().getAppId(),
                                                    response.getMessageId(),
                                                    response.getSessionId()
                                    )
                            )
                    );
        });
    }

    /**
     * Sends the given entries rather than the cart, choosing the logged-in or anonymous call from
     * the session's state, and sends again on each session emission.
     */
    public Observable<SetMessageResponse> setMessage(List<Entry<Product>> entries) {
        return sessionManager.getCurrentSession().switchMap(session -> {
            List<Order> orders = new ArrayList<>();
            for(Entry<Product> entry: entries) {
                int pid = entry.getProduct().getPid();
                int quantity = entry.getQuantity();
                orders.add(new Order(pid, quantity));
            }
            if (session.isLoggedIn()) {
                return gammaProvider.setMessageLoggedIn(entries);
            } else {
                return gammaProvider.setMessageAnonymous(entries);
            }
        });
    }
}
