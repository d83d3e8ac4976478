/*
 * Shows a list of trip-leg service alerts in a container and fades it in or out. The constructor
 * reads the fade duration from resources and attaches an adapter to the list. render() and hide()
 * each start a delayed transition before changing visibility. Because the transition is started
 * first, it records the view's state before the change and animates to the state after it.
 */
package io.telnerex.internal.ui.presenters;

import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynenix.rider.transit.api.models.TripLeg;

import io.telnerex.R;
import io.telnerex.internal.ui.adapters.ServiceAlertAdapter;

import java.util.List;

public class ServiceAlertPresenter {

    private final ViewGroup alertView;
    private long animationDuration;

    private ServiceAlertAdapter adapter;

    private TextView title;
    private RecyclerView recyclerView;


    public ServiceAlertPresenter(ViewGroup alertView) {
        this.alertView = alertView;

        animationDuration = alertView.getContext().getResources().getInteger(R.integer.animation_duration);

        this.title = (TextView) alertView.findViewById(R.id.alert_view_header_title);
        this.recyclerView = (RecyclerView) alertView.findViewById(R.id.alert_view_recycler);

        this.adapter = new ServiceAlertAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(alertView.getContext()));
    }

    public void render(List<TripLeg.ServiceAlert> alerts) {
        TransitionManager.beginDelayedTransition(alertView, new Fade(Fade.IN).setDuration(animationDuration));

        this.alertView.setVisibility(View.VISIBLE);
        // The visibility change and the list update fall inside the same fade transition.
        adapter.render(alerts);
    }

    public void hide() {
        TransitionManager.beginDelayedTransition(alertView, new Fade(Fade.OUT).setDuration(animationDuration));

        // Fades out and only changes visibility; the adapter keeps its last alerts until render()
        // is called again.
        alertView.setVisibility(View.GONE);
    }
}
