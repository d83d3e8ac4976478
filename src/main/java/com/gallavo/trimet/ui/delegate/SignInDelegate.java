/*
 * Drives the sign-in dialog and the login request behind it. A launchSignInInterface variant
 * builds the dialog and hands it to launchDialog, which stores the context, credentials and
 * callbacks; the dialog's success button calls onClick, which picks one of two login chains by
 * initialization state and subscribes this object as their Observer. onNext closes the dialog and
 * reports success, while onError re-shows the dialog with a message unless the error says the user
 * is already logged in. While a login runs, a fine-location permission listener is registered so a
 * later grant re-synchronizes tickets; resume must run before onClick because onClick uses the
 * subscription container that resume creates.
 */
package com.gallavo.trimet.ui.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.dialogs.SignInDialog;

import drateza.InitializationManager;
import drateza.InventoryManager;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

public class SignInDelegate implements Observer<Boolean>, View.OnClickListener
{

    @Inject
    SessionManager sessionManager;

    @Inject
    InitializationManager initManager;

    @Inject
    BillingManager billingManager;

    @Inject
    InventoryManager inventoryManager;

    @Inject
    TicketManager ticketManager;

    @Inject
    PermissionManager permissionManager;

    /**
     * Replaced on each launchSignInInterface call; onClick, onNext and onError all act on the
     * current instance.
     */
    private SignInDialog signInDialog;

    /**
     * Set by launchDialog and reused by onClick, onError and the location listener to build
     * requests and re-show the dialog.
     */
    private Activity context;

    /**
     * Created by resume and unsubscribed by pause, which dismissing the dialog also calls; it is
     * null until resume has run.
     */
    private ViewSubscriptions viewSubscriptions;

    /**
     * The last credentials typed; onError passes them back so the re-shown dialog keeps the user's
     * entries.
     */
    private String username, password;

    /**
     * A new instance is made on each launchDialog call, and the Observer callbacks unregister the
     * instance that onClick registered.
     */
    private IPermissionListener<Location> locationPermissionListener;

    /**
     * May be null, in which case onNext returns without calling back.
     */
    Action1<Boolean> onSuccessAction;

    /**
     * Set only by the three-argument launch methods; the negative-button handler checks it for
     * null before calling it.
     */
    Action1<Object> onNegativeAction;

    @Inject
    public SignInDelegate()
    {

    }

    public void resume()
    {
        viewSubscriptions = new ViewSubscriptions();
    }

    public void pause()
    {
        viewSubscriptions.unsubscribe();
    }

    /**
     * Passes null as the error message, so the dialog opens with no message.
     */
    public void launchSignInInterface( Activity activity, Action1<Boolean> onSuccessAction )
    {
        signInDialog = new SignInDialog( activity );

        launchDialog( activity, "", "", null, onSuccessAction );

    }

    public void launchSignInInterface( Activity activity, Action1<Boolean> onSuccessAction, Action1<Object> onNegativeAction )
    {
        signInDialog = new SignInDialog( activity );
        this.onNegativeAction = onNegativeAction;
        launchDialog( activity, "", "", null, onSuccessAction );
    }

    /**
     * Works like the three-argument launch, but the dialog opens with a signed-out notice already
     * shown.
     */
    public void launchSignInInterfaceWithExpiredSession( Activity activity, Action1<Boolean> onSuccessAction, Action1<Object> onNegativeAction )
    {
        signInDialog = new SignInDialog( activity );
        this.onNegativeAction = onNegativeAction;
        launchDialog( activity, "", "", "You have been signed out due to inactivity. Please log in again.", onSuccessAction );
    }

    /**
     * Used for the first launch and again by onError to re-show the dialog, so the click and
     * negative listeners are rebound on every call.
     */
    private void launchDialog( Activity context, String username, String password, String errorMessage, final Action1<Boolean> onSuccessAction )
    {
        locationPermissionListener = new LocationPermissionListener();
        this.context = context;
        this.username = username;
        this.password = password;
        this.onSuccessAction = onSuccessAction;
        signInDialog.setData( username, password, errorMessage );

        signInDialog.setSuccessfulOnClickListener( this );
        // The lambda reads the field when the button is pressed, so the handler stored at that
        // moment is the one called.
        signInDialog.setOnNegativeButtonClickListener( ( Object ignored ) -> {
            if ( onNegativeAction != null )
            {
                onNegativeAction.call( ignored );
            }
        } );
        signInDialog.show();

        // Dismissing the dialog calls pause, which unsubscribes every pending login or location
        // request held in viewSubscriptions.
        signInDialog.setOnDismissListener( new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss( DialogInterface dialog )
            {
                pause();
            }
        } );
    }

    @Override
    public void onClick( View v )
    {

        // The watcher wraps the login chain with a progress spinner labelled "Signing in...".
        SherpaWatcher watcher = new SherpaRequest.SherpaRequestBuilder<>()
                .withContext( context )
                .withErrorPropogated()
                .withProgressSpinner( "Signing in..." )
                .build();
        // Credentials are read from the dialog at click time and kept in fields so onError can
        // refill the dialog.
        username = signInDialog.getUsername();
        password = signInDialog.getPassword();
        Observable<Boolean> login;
        // In PENDING_SIGNIN state the login goes through the initialization manager; otherwise an
        // ordinary session login is followed by a billing-profile refresh.
        if ( initManager.getInitState() == InitializationManager.InitializedState.PENDING_SIGNIN )
        {
            login = initManager.initializeOnLogin( context, username, password ).switchMap( ( Boolean ignored ) -> {
                // The listener is registered only after the login step emits, and it stays
                // registered until an Observer callback unregisters it.
                permissionManager.registerPermissionListener( locationPermissionListener );
                // Each chain ends by syncing tickets, fetching movable tickets and mapping the
                // result to true, so a successful login delivers true to onNext.
                return ticketManager.synchronizeAndPushUpdates()
                        .switchMap( ( Boolean ignored1 ) -> ticketManager.getItemizedMovableTickets() )
                        .map( ignored1 -> true );
            } );
        }
        else
        {
            login = sessionManager.login( context, username, password )
                    .switchMap( ( Boolean ignored ) -> billingManager.refreshBillingProfiles() )
                    .switchMap( ignored -> {
                        permissionManager.registerPermissionListener( locationPermissionListener );
                        return ticketManager
                                .synchronizeAndPushUpdates()
                                .switchMap( ( Boolean ignored1 ) -> ticketManager.getItemizedMovableTickets() )
                                .map( ignored1 -> true );
                    } );
        }
        // first() limits the chain to one value, so onNext runs at most once for this login before
        // the subscription completes.
        viewSubscriptions.add( watcher.dispatch( login ).first(), this );

    }

    @Override
    public void onCompleted()
    {
        permissionManager.unregisterPermissionListener( locationPermissionListener );
    }

    @Override
    public void onError( Throwable e )
    {
        // Unregistering on every outcome means a later permission grant no longer starts a sync
        // through this delegate.
        permissionManager.unregisterPermissionListener( locationPermissionListener );
        // The default message is used when none of the branches below matches.
        String errorMessage = "An error occurred. Please try again.";
        boolean launchSignInDialog = true;
        if ( e instanceof RetrofitError )
        {
            // Request failed at the network or HTTP level
            RetrofitError retroError = (RetrofitError) e;
            errorMessage = "Could not connect to the internet. Please try again.";
            Response response = retroError.getResponse();
            if ( response != null )
            {
                String result = response.getReason();
                if ( result != null )
                {
                    // The readable part of the reason follows a "- " separator
                    int index = result.indexOf( '-' );

                    if ( index >= 0 )
                    {
                        errorMessage = result.substring( index + 2 ) + " Please try again.";
                    }
                }
            }
        }
        else if ( e.getLocalizedMessage() != null && e.getLocalizedMessage().toLowerCase().contains( "already logged in" ) )
        {
            launchSignInDialog = false;
        }
        else if ( e.getLocalizedMessage() != null && e.getLocalizedMessage().contains( "Invalid login" ) )
        {
            errorMessage = "Email and/or password is invalid. Please try again.";
        }

        if ( launchSignInDialog )
        {
            // Re-shows the same dialog with the previous credentials and the chosen message.
            launchDialog( context, username, password, errorMessage, onSuccessAction );
        }

    }

    @Override
    public void onNext( Boolean result )
    {
        permissionManager.unregisterPermissionListener( locationPermissionListener );

        signInDialog.dismiss();

        // The result is handed to the initialization manager only when its state is still pending
        // sign-in.
        if ( initManager.getInitState() == InitializationManager.InitializedState.PENDING_SIGNIN )
        {
            initManager.handleInitializationResponse( result );
        }

        if ( onSuccessAction == null )
        {
            return;
        }

        onSuccessAction.call( true );
    }

    /**
     * Reacts only to the fine-location permission; each grant syncs tickets with the received
     * location, fetches movable tickets and delivers the outcome to this delegate's Observer
     * methods.
     */
    class LocationPermissionListener implements IPermissionListener<Location>
    {

        @Override
        public void onReceivePermission( Observable<Location> permissionObservable, String permission )
        {
            if ( permission.equals( getPermission() ) )
            {
                // The work is posted to the main thread, so the request is built and subscribed
                // there whatever thread delivered the permission.
                new Handler( Looper.getMainLooper() ).post( () -> {
                    SherpaWatcher watcher = SherpaRequest.createSherpaWatcher( context );
                    Observable<Boolean> request =
                            permissionObservable.switchMap( ( Location location ) -> ticketManager.synchronizeOnReceivedLocationPermission( location )
                                    .switchMap( ( Boolean ignored ) -> ticketManager.getItemizedMovableTickets() )
                                    .map( ignored -> true )
                            );

                    viewSubscriptions.add( watcher.dispatch( request ), SignInDelegate.this );
                } );
            }
        }

        @Override
        public String getPermission()
        {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
    }

}
