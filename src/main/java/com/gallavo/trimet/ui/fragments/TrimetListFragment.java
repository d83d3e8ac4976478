/*
 * Base for list screens. It binds a RecyclerView from the subclass layout with ButterKnife and
 * asks the subclass for a ListFormPresenter once the activity exists. It then forwards resume,
 * pause and view destruction to that presenter. The presenter is created after the base
 * onActivityCreated has run injection, so listFormPresenter() may rely on injected fields.
 */
package com.gallavo.trimet.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.presenters.list.ListFormPresenter;

import org.trimet.mt.mobiletickets.R;

/**
 * Fragment that inflates a list form (using ListFormPresenter)
 * The layout for a fragment MUST contain a RecyclerView with the id fragment_list_recycler_view for contents
 */
public abstract class TrimetListFragment extends TrimetContentFragment {

    @BindView(R.id.fragment_list_recycler_view)
    protected RecyclerView listViewContents;  //note, not private so ButterKnife can bind it
    protected ListFormPresenter listFormPresenter;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle visitInstanceState) {
        // This replaces the base onCreateView so ButterKnife can bind the RecyclerView before the
        // view is returned.
        View parent = layoutInflater.inflate(layoutId(), viewGroup, false);

        parent.setBackgroundColor(Color.parseColor("#f2f2f3"));

        ButterKnife.bind(this, parent);

        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so activityContext and the injected presenters are
        // already set when the subclass builds its presenter.
        listFormPresenter = listFormPresenter();
        listFormPresenter.initialize(getActivity(),this.listViewContents);
    }

    @Override
    public void onResume() {
        super.onResume();
        listFormPresenter.resume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the decor view's token so the keyboard closes whichever view holds focus.
        // HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        listFormPresenter.pause();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter when the RecyclerView it was initialized with is torn down.
        listFormPresenter.dispose();
    }


    /**
     * Called once in each onActivityCreated. The returned presenter is initialized with
     * listViewContents and then receives resume, pause and dispose calls.
     */
    protected abstract ListFormPresenter listFormPresenter();
}
