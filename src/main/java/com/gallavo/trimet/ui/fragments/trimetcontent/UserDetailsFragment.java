/*
 * Shows the editable account details as a vertical list and serves as the EditUserDetailsScreen
 * that a UserDetailsPresenter drives. The fragment hands itself to the presenter in
 * onActivityCreated, then forwards resume, pause and view destruction to it. bind takes a stream
 * of list models, and each emitted model replaces the RecyclerView's adapter with a new
 * FormListAdapter. unbind drops the subscriptions held in viewSubscriptions, and showMessage shows
 * short toasts.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.presenters.list.FormListAdapter;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment;
import com.gallavo.trimet.ui.interfaces.EditUserDetailsScreen;
import com.gallavo.trimet.ui.presenters.UserDetailsPresenter;
import com.gallavo.trimet.ui.viewmodels.UserDetailsListModel;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

import timber.log.Timber;

public class UserDetailsFragment extends TrimetContentFragment implements EditUserDetailsScreen {
    @Inject
    UserDetailsPresenter userDetailsPresenter;

    @BindView(R.id.fragment_list_recycler_view)
    protected RecyclerView recyclerView;

    /**
     * Replaced with a new adapter on every emitted model rather than updated in place.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return false;
    }

    @Override
    protected void inject(Context context) {
        App.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public void bind(Observable<UserDetailsListModel> model) {
        // The layout manager and divider are set before subscribing, so the list is ready when the
        // first adapter is attached.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // 1 = vertical list orientation
        final RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);
        recyclerView.addItemDecoration(itemDecoration);

        // Each model emitted by the stream builds a new adapter on this fragment's activity;
        // viewSubscriptions holds the subscription so that unbind can cancel it.
        viewSubscriptions.add(model, (m) -> {
            adapter = new FormListAdapter<>(this.getActivity(), m);
            recyclerView.setAdapter(adapter);
        }, (e) -> {
            // Errors are only logged; the list keeps whatever adapter it last had.
            Timber.e("Error occurred in UserDetailsFragment on subscription ->", e);
        });
    }

    @Override
    public void unbind() {
        // Guards against viewSubscriptions being null before calling unsubscribe.
        if (viewSubscriptions != null) {
            viewSubscriptions.unsubscribe();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout itself instead of calling the base onCreateView, and paints a fixed
        // background color before binding the views.
        View view = inflater.inflate(layoutId(), container, false);
        view.setBackgroundColor(Color.parseColor("#f2f2f3"));
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound recyclerView, so the fragment is handed to the
        // presenter only once the view fields bind uses are set.
        userDetailsPresenter.initialize(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        userDetailsPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userDetailsPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userDetailsPresenter.dispose();
    }

    @Override
    public String getTitle() {
        // A fixed English string rather than a string resource, unlike the other content
        // fragments' titles.
        return "Edit Account";
    }
}
