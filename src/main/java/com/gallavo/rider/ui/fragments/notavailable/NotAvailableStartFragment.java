/*
 * Shows the first not-available screen: a city title, a bottom message and a button to ask for
 * notification. After injection in onCreate, onCreateView binds the views, reads the NOTIFIED
 * argument and subscribes to two presenter streams whose values are written to the title and
 * bottom TextViews on the main thread. When NOTIFIED is true the bottom block is hidden and the
 * presenter is asked to show its email-added dialog.
 */
package com.gallavo.rider.ui.fragments.notavailable;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.ui.presenters.NotAvailablePresenter;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NotAvailableStartFragment extends Fragment {

    /**
     * Argument key for a boolean; when it is absent, getBoolean returns false.
     */
    public static final String NOTIFIED = "NOTIFIED";

    private boolean notified;

    @BindView(R.id.bottomBlock)
    ViewGroup bottomBlock;

    @BindView(R.id.bottomTitle)
    TextView bottomTitle;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @Inject
    NotAvailablePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, because onCreateView already calls the
        // presenter.
        UIInjectedApp.get(getActivity()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =  inflater.inflate(R.layout.fragment_not_available_start, container, false);
        ButterKnife.bind(this, view);

        // notified is only ever set from the arguments, so a fragment created without arguments
        // keeps the default false.
        if (getArguments() != null) {
            notified = getArguments().getBoolean(NOTIFIED);
        }

        if (notified) {
            // INVISIBLE rather than GONE keeps the block's space in the layout, so the views
            // around it do not move.
            bottomBlock.setVisibility(View.INVISIBLE);
            presenter.showEmailAddedDialog();
        }

        updateTitle();
        updateBottomMessage();
        return view;
    }

    @OnClick(R.id.getNotifiedButton)
    public void getNotifiedClicked() {
        presenter.handleGetNotified();
    }

    public void updateTitle() {
        // Values are moved to the main thread before touching the TextView; each emitted string
        // replaces the title, and because onError is empty an error leaves the current text in
        // place.
        presenter.getCityTitle().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(String s) {
                titleTextView.setText(s);
            }
        });
    }

    public void updateBottomMessage() {
        // Same pattern as updateTitle, feeding bottomTitle from the presenter's bottom message
        // stream.
        presenter.getBottomMessage().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(String s) {
                bottomTitle.setText(s);
            }
        });
    }
}
