/*
 * Profile screen: a drawer fragment that hosts a RecyclerView whose content is driven by two
 * injected presenters. Dependencies are injected in onCreate, then onCreateView binds the views,
 * attaches this screen to both presenters and initializes them. When render is called with a view
 * model, it builds a fresh ProfileAdapter and subscribes it to the profile, place, card and
 * receipt streams. onOut and onIn resume and pause the presenters, onPause closes any open
 * dialogs, and unbind and onDestroyView release the subscriptions and the presenters.
 */
package com.gallavo.rider.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.model.TripReceipt;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.adapters.ProfileAdapter;
import com.gallavo.rider.ui.presenters.profile.TripsPresenter;
import com.gallavo.rider.ui.presenters.provider.ProfilePresenter;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.dialogs.PinConfirmationDialog;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileNameDialog;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileTravelSettingsDialog;
import com.gallavo.rider.ui.views.viewmodels.ProfileViewModel;
import com.gallavo.rider.ui.views.viewscreens.ProfileScreen;

import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ProfileFragment extends DrawerFragment implements ProfileScreen, View.OnTouchListener {

  @Inject
  ProfilePresenter profilePresenter;

  @Inject
  TripsPresenter tripsPresenter;

  @Inject
  IEventManager eventManager;

  @BindView(R.id.fragment_profile_main_content)
  RecyclerView recyclerView;

  /**
   * Recreated on every render call, so earlier adapter state is dropped then. It stays null until
   * render runs, and updatePin, updateProfileImage and the refresh methods all dereference it.
   */
  ProfileAdapter profileAdapter;

  ProfileNameDialog profileNameDialog;
  ProfileTravelSettingsDialog profileTravelSettingsDialog;

  OptionSheetDialog.Builder dialogBuilder = null;

  ViewSubscriptions viewSubscriptions = null;

  /**
   * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here so the presenters exist before onCreateView uses them.
    UIInjectedApp.get(getActivity()).getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_profile_main, container, false);
    ButterKnife.bind(this, view);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    layoutManager.scrollToPosition(0);

    recyclerView.setLayoutManager(layoutManager);


    // Views are attached before initialize runs, so a presenter that calls back during
    // initialization already has this screen. Both presenters receive the same saved state.
    profilePresenter.setView(this);
    tripsPresenter.setView(this);
    profilePresenter.initialize(getActivity(), savedInstanceState);
    tripsPresenter.initialize(getActivity(), savedInstanceState);

    return view;
  }

  @Override
  public void onDestroyView() {
    // The presenters are released before the superclass tears down the view.
    profilePresenter.dispose();
    tripsPresenter.dispose();

    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The view is attached to the profile presenter again on each resume, as well as in
    // onCreateView.
    profilePresenter.setView(this);

  }

  /**
   * onOut resumes both presenters, while onIn below pauses them.
   */
  @Override
  public void onOut() {
    profilePresenter.resume(this);
    tripsPresenter.resume();
  }

  @Override
  public void onIn() {
    profilePresenter.pause();
    tripsPresenter.pause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the profile presenter writes state here, although both presenters receive the restored
    // Bundle in initialize.
    profilePresenter.saveState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Closes each dialog this fragment may have open, so none stays showing once the fragment is
    // paused.
    closeErrorDialog();
    if (profileNameDialog != null && profileNameDialog.isShowing()) {
      profileNameDialog.dismiss();
    }
    if (profileTravelSettingsDialog != null && profileTravelSettingsDialog.isShowing()) {
      profileTravelSettingsDialog.dismiss();
    }
  }

  @Override
  public void showPurchasePinDialog(boolean isSettingPin) {
    PinConfirmationDialog dialog = new PinConfirmationDialog(getActivity());
    // A verify step is attached only when setting a new PIN. The OK click always sends the entered
    // PIN to the presenter.
    if (isSettingPin) {
      dialog.setVerifyAction(s -> profilePresenter.validatePurchasePin(s));
    }
    dialog.setOkOnClickListener(view -> profilePresenter.onPurchasePinOkClicked(dialog.getPin()));
    dialog.show();
  }

  @Override
  public void updatePin(boolean isSuccess) {
    // A failed update leaves the adapter as it is.
    if (isSuccess) {
      profileAdapter.updateOnNewPin();
    }
  }

  @Override
  public void render(ProfileViewModel viewModel) {
    // A fresh adapter replaces any earlier one, so every render starts empty and is filled by the
    // stream callbacks below.
    profileAdapter = new ProfileAdapter(getActivity());
    recyclerView.setAdapter(profileAdapter);
    profileAdapter.notifyDataSetChanged();

    // Both scheduler arguments are the Android main-thread scheduler.
    viewSubscriptions = new ViewSubscriptions(AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());

    viewSubscriptions.add(viewModel.getProfileObservable(), this::refreshProfile);
    viewSubscriptions.add(viewModel.getDecoratedObservable(), this::refreshPlaces);
    viewSubscriptions.add(viewModel.getCreditCardObservable(), this::refreshCards);
    viewSubscriptions.add(viewModel.getReceiptsObservable(), this::refreshReceipts);

    // The presenter is told the screen is ready only after all four subscriptions exist.
    profilePresenter.screenReady();
  }

  @Override
  public void unbind(ProfileViewModel viewModel) {
    // render must have run first, because viewSubscriptions is null until then. It is cleared
    // again here.
    viewSubscriptions.unsubscribe();
    viewSubscriptions = null;
  }

  private void refreshProfile(Profile profile) {
    // A null emission is ignored so the adapter keeps its last data. Each applied update is
    // followed by a full notifyDataSetChanged.
    if (profile != null) {
      profileAdapter.updateWithProfile(profile);
      profileAdapter.notifyDataSetChanged();
    }
  }

  private void refreshPlaces(List<ProfileViewModel.DestinationDecorated> places) {
    if (places != null) {
      profileAdapter.updateWithPlaces(places);
      profileAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The card object comes from a different Profile type than the one refreshProfile takes.
   */
  private void refreshCards(io.telnerex.model.Profile.CreditCard cards) {
    if (cards != null) {
      Timber.d("profile: refreshing cards");
      profileAdapter.updateWithCards(cards);
      profileAdapter.notifyDataSetChanged();
    }
  }

  private void refreshReceipts(List<TripReceipt> receipts) {
    // Unlike the other refresh methods, this one passes receipts on even when they are null.
    profileAdapter.updateReceipts(receipts);
    profileAdapter.notifyDataSetChanged();
  }

  @Override
  public void updateProfileImage(Profile profile) {
    // Posted to the main looper so the redraw runs on the UI thread even when the caller is on
    // another thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        profileAdapter.redrawProfileImage();
      }
    });
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registers this fragment as the touch listener of its root view.
    view.setOnTouchListener(this);
  }

  protected void closeErrorDialog() {
    if (dialogBuilder != null) {
      if (dialogBuilder.isShown()) {
        dialogBuilder.close();
      }
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning false leaves every touch unconsumed, so the view's own touch handling still runs.
    return false;
  }

}
