package drateza;

import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.cart.Cart;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Holds the local cart in a BehaviorSubject so late subscribers always receive the latest cart.
 */
@ApplicationScope
public class CartManager {

    private BehaviorSubject<Cart<Product>> cartBehaviorSubject;

    @Inject
    TicketManager ticketManager;

    @Inject
    BillingManager billingManager;

    @Inject
    GammaProvider gammaProvider;

    @Inject
    InventoryManager inventoryManager;

    @Inject
    AgencyManager agencyManager;

    @Inject
    public CartManager() {
        // Starts with an empty cart so getValue never returns null before the first change.
        this.cartBehaviorSubject = BehaviorSubject.create(new Cart<>());
    }

    /**
     * Adds a product to the local cart
     * @param product the GammaProduct to add
     * @param quantity the quantity of tickets to add
     */
    @MintBreadcrumb("InventoryManager - addTicketToCart")
    public void addTicketToCart(Product product, int quantity) {
        // The same Cart instance is changed in place and re-emitted, so subscribers holding an
        // earlier emission see the change too.
        Cart<Product> cart = cartBehaviorSubject.getValue();
        cart.addProduct(product, quantity);
        cartBehaviorSubject.onNext(cart);
    }

    /**
     * Removes the product from the cart
     * @param product the GammaProduct to remove
     */
    @MintBreadcrumb("InventoryManager - addTicketToCart")
    public void removeTicketInCart(Product product) {
        Cart<Product> cart = cartBehaviorSubject.getValue();
        cart.removeProduct(product);
        cartBehaviorSubject.onNext(cart);
    }

    /**
     * Updates the quantity of the GammaProduct in the cart
     * @param product the GammaProduct to update
     * @param quantity the new desired quantity
     */
    @MintBreadcrumb("InventoryManager - updateTicketInCart")
    public void updateTicketInCart(Product product, int quantity) {
        Cart<Product> cart = cartBehaviorSubject.getValue();
        cart.updateQuantity(product, quantity);
        cartBehaviorSubject.onNext(cart);
    }

    /**
     * removes all products from the cart without placing an order
     */
    @MintBreadcrumb("InventoryManager - clearCartWithoutPurchase")
    public void clearCartWithoutPurchase() {
        // Emits a fresh Cart rather than emptying the old one, so references to the previous cart
        // keep their entries.
        cartBehaviorSubject.onNext(new Cart<>());
    }

    /**
     * @return Observable that returns the most recent cart
     */
    public Observable<Cart<Product>> getCurrentCart() {
        // first() completes after the current cart, unlike subscribeToCartUpdates which keeps
        // emitting.
        return cartBehaviorSubject.asObservable().first();
    }

    /**
     * @return Observable that returns when the cart updates
     */
    public Observable<Cart<Product>> subscribeToCartUpdates() {
        return cartBehaviorSubject.asObservable();
    }

    public Cart<Product> getCart(){
        return cartBehaviorSubject.getValue();
    }

    /**
     * Orders the entries of the local cart through the TicketManager.
     *
     * @param cardData the CardData to use in the transaction
     * @return Observable that contains the status of the order
     */
    @MintBreadcrumb("InventoryManager - purchaseCart")
    public Observable<Boolean> purchaseCart(final CardData cardData) {
        // Orders only the cart held at subscription time; later cart changes do not restart the
        // order.
        return getCurrentCart().switchMap(cart -> ticketManager.order(cardData, cart.getEntries()));
    }

}
