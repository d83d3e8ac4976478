/*
 * Collects an email address and forwards cancel or submit actions to NotAvailablePresenter. Views
 * are bound in onCreateView, while presenter and inputUtils are injected later in
 * onActivityCreated, so both click handlers depend on that injection having run by the time the
 * user can tap.
 */
package com.gallavo.rider.ui.fragments.notavailable;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.ui.presenters.NotAvailablePresenter;
import com.gallavo.rider.util.InputUtils;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

public class NotAvailableNotifiedFragment extends Fragment {

    @BindView(R.id.emailInput)
    EditText emailInput;

    @Inject
    NotAvailablePresenter presenter;

    @Inject
    InputUtils inputUtils;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills presenter and inputUtils; both click handlers use them.
        UIInjectedApp.get(getActivity()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_not_available_notified, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cancelAction)
    public void cancelClicked() {
        inputUtils.hideSoftKeyboard(emailInput.getWindowToken());
        presenter.handleCancel();
    }


    @OnClick(R.id.submitAction)
    public void submitClicked(View button) {
        // Only a non-empty address reaches the presenter: "" has length 0 and is ignored, while "
        // " has length 1 and passes because nothing is trimmed. The presenter receives the
        // fragment itself and can read the text through getEmail.
        if (getEmail().length() > 0) {
            presenter.handleSubmit(this);
        }
        // The keyboard is hidden whether or not the submit was forwarded.
        inputUtils.hideSoftKeyboard(emailInput.getWindowToken());
    }

    public String getEmail() {
        return emailInput.getText().toString();
    }
}
