/*
 * Shows a panel with details of a trip leg's boarding stop. render() fills the header at once,
 * shows a spinning loader and requests stop information for the stop id. When the result arrives,
 * it fills the address, type, lines and connections rows from the first entry. hide() fades the
 * panel out. Each render cancels the previous request through stopInfoSubscription, and one static
 * DirectionsProvider serves every presenter.
 */
package io.telnerex.internal.ui.presenters;

import android.graphics.Typeface;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenix.rider.transit.api.ApiResponse;
import com.cynenix.rider.transit.api.models.StopInformation;
import com.cynenix.rider.transit.api.models.TripLeg;
import com.cynenix.rider.transit.managers.DirectionsProvider;

import io.telnerex.R;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class MoreStopsPresenter {
    private static final String TAG = MoreStopsPresenter.class.getCanonicalName();

    private static DirectionsProvider directionsProvider = new DirectionsProvider();

    int animationDuration;
    ImageView headerIcon;
    TextView headerTitle;
    ViewGroup moreStopsView;
    ViewGroup loaderWrapper;
    View loader;
    TextView contentHeader;
    TextView address;
    TextView type;
    TextView lines;
    TextView connections;
    private Subscription stopInfoSubscription = Subscriptions.empty();

    public MoreStopsPresenter(ViewGroup moreStopsView) {

        this.moreStopsView = moreStopsView;

        headerIcon = (ImageView) moreStopsView.findViewById(R.id.stop_info_header_icon);
        headerTitle = (TextView) moreStopsView.findViewById(R.id.stop_info_header_title);
        // Shared duration for the fade transitions in render() and hide().
        animationDuration = moreStopsView.getContext().getResources().getInteger(R.integer.animation_duration);

        loaderWrapper = (ViewGroup) moreStopsView.findViewById(R.id.stop_info_loading_wrapper);
        loader = moreStopsView.findViewById(R.id.stop_info_loader);
        contentHeader = (TextView) moreStopsView.findViewById(R.id.stop_info_content_header);
        address = (TextView) moreStopsView.findViewById(R.id.stop_info_address);
        type = (TextView) moreStopsView.findViewById(R.id.stop_info_type);
        lines = (TextView) moreStopsView.findViewById(R.id.stop_info_lines);
        connections = (TextView) moreStopsView.findViewById(R.id.stop_info_connections);
    }

    public void render(TripLeg leg) {
        // The fade covers both the header change and the panel becoming visible, since both happen
        // after beginDelayedTransition.
        Transition transition = new Fade(Fade.IN)
                .setDuration(animationDuration);

        TransitionManager.beginDelayedTransition(moreStopsView, transition);
        headerTitle.setText(leg.boardingStopName);
        // Any route type other than BUS gets the train icon.
        headerIcon.setImageResource(leg.routeType == TripLeg.RouteType.BUS ? R.drawable.cta_bus_white : R.drawable.cta_train_white);
        showLoading(true);
        moreStopsView.setVisibility(View.VISIBLE);

        // The stop info is fetched on the io scheduler and delivered on the main thread, because
        // the callbacks touch views. The subscription is kept only to cancel it on the next render,
        // so a response can still arrive after hide().
        stopInfoSubscription.unsubscribe();
        stopInfoSubscription = directionsProvider.getStopInfo(leg.boardingStopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<List<StopInformation>>>() {
                    // Left empty; the loader is hidden in onNext or onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loader is hidden; the rows keep whatever text they
                        // held before.
                        Log.d(TAG, String.format("onError: %s", e));
                        showLoading(false);
                    }

                    @Override
                    public void onNext(ApiResponse<List<StopInformation>> response) {
                        Log.d(TAG, String.format("onNext: %s", response));
                        showLoading(false);
                        // Only the first entry is shown; an empty result hides the loader but
                        // leaves the rows as they were.
                        if(response.result.size()>0){
                            renderConcent(response.result.get(0));
                        }
                    }
                });
    }

    /**
     * Each row reads "Title: value" with the title in bold italic.
     */
    private void renderConcent(StopInformation stopInformation) {

        StopInformation.StopData stopData = stopInformation.getStopData();

        String address = stopData.getStopInfo().getAddress();

        this.address.setText(getSpannable(moreStopsView.getContext().getString(R.string.address), address));
        type.setText(getSpannable(moreStopsView.getContext().getString(R.string.type), stopData.getType()));
        lines.setText(getSpannable(moreStopsView.getContext().getString(R.string.lines), getFormattedList(stopData.getLines())));
        connections.setText(getSpannable(moreStopsView.getContext().getString(R.string.connections),getFormattedList(stopData.getConnections())));
    }

    /**
     * Joins the items with ", ", putting the separator before every item but the first. For
     * example, [Red, Blue] gives "Red, Blue" and an empty list gives an empty string.
     */
    private String getFormattedList(List<String> toFormat) {
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        for (String connection : toFormat) {
            stringBuilder.append(separator);
            separator = ", ";
            stringBuilder.append(connection);
        }
        return stringBuilder.toString();
    }

    /**
     * The span covers only the title characters, from 0 to title.length(), leaving ": " and the
     * value plain. For example, "Lines" and "Red" give "Lines: Red" with "Lines" styled.
     */
    private SpannableString getSpannable(String title, String text) {
        SpannableString spannable = new SpannableString(String.format("%s: %s",title,text));
        spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, title.length(), 0);
        return spannable;
    }

    public void hide() {
        Transition transition = new Fade(Fade.OUT)
                .setDuration(animationDuration);

        TransitionManager.beginDelayedTransition(moreStopsView, transition);
        moreStopsView.setVisibility(View.GONE);
    }

    /**
     * A fresh rotation animation is loaded each time loading is shown; clearAnimation stops it
     * before the wrapper is hidden.
     */
    private void showLoading(boolean show) {

        if (show) {
            loaderWrapper.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(moreStopsView.getContext(), R.anim.telnerex__rotate_360);
            loader.startAnimation(rotate);
        } else {
            loader.clearAnimation();
            loaderWrapper.setVisibility(View.GONE);
        }
    }
}
