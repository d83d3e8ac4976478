/*
 * Lists the objects this application component can inject: the application, the content fragments,
 * presenters, list view-models, activities and dialogs, on top of the rider UI component's own
 * methods. Each inject method fills the argument's @Inject members from the component's bindings.
 * A class needs a matching method here or in UIAppComponent before this component can field-inject
 * it. Two activity methods return the instance they receive, and the rest return nothing.
 */
package com.gallavo.trimet;

import com.gallavo.rider.UIAppComponent;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.activities.TriMetSplashActivity;
import com.gallavo.trimet.ui.activities.TrimetErrorActivity;
import com.gallavo.trimet.ui.dialogs.ChangePasswordDialog;
import com.gallavo.trimet.ui.dialogs.SignInDialog;
import com.gallavo.trimet.ui.dialogs.TermsDialog;
import com.gallavo.trimet.ui.fragments.ForgotPasswordFragment;
import com.gallavo.trimet.ui.fragments.TrimetMobileWebFragment;
import com.gallavo.trimet.ui.fragments.TrimetTicketFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.AboutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BillingProfileFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CheckoutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CreateAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.FaqFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpDeskFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.OrderHistoryFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.SafetyLightFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.TermsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.UserDetailsFragment;
import com.gallavo.trimet.ui.presenters.BuyTicketsMenuPresenter;
import com.gallavo.trimet.ui.presenters.BuyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.CartPresenter;
import com.gallavo.trimet.ui.presenters.MobileWebViewPresenter;
import com.gallavo.trimet.ui.presenters.MyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.TriMetCheckoutPresenter;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.viewmodels.BillingListModel;
import com.gallavo.trimet.ui.viewmodels.BuyListMenuModel;
import com.gallavo.trimet.ui.viewmodels.MyTicketsListModel;
import com.gallavo.trimet.ui.viewmodels.UserDetailsListModel;

/**
 * Class that provides explicit declaration of members injected by dagger2.
 */
public interface D2Graph extends UIAppComponent {


  /**
   * Called from TriMetApp.buildComponentAndInject right after the component is built; it sets the
   * registry and event manager through TriMetApp_MembersInjector.
   */
  void inject(TriMetApp app);

  /**
   * Dagger picks the method by the argument's static type, so a fragment passed as a parent type
   * only receives that parent type's members.
   */
  void inject(CreateAccountFragment fragment);
  void inject(BillingProfileFragment fragment);
  void inject(OrderHistoryFragment fragment);
  void inject(UserDetailsFragment fragment);
  void inject(BuyTicketsFragment ticketsFragment);
  void inject(CheckoutFragment checkoutFragment);
  void inject(FaqFragment faqFragment);
  void inject(SafetyLightFragment safetyLightFragment);
  void inject(AboutFragment aboutFragment);
  void inject(TermsFragment termsFragment);
  void inject(HelpFragment helpFragment);
  void inject(HelpDeskFragment helpDeskFragment);
  void inject(MyTicketsFragment myTicketsFragment);
  void inject(TrimetTicketFragment trimetTicketFragment);
  void inject(MyAccountFragment myAccountFragment);
  void inject(ForgotPasswordFragment forgotPasswordFragment);
  void inject(TrimetMobileWebFragment trimetMobileWebFragment);

  /**
   * Members-injection methods fill fields on instances built elsewhere, so whoever creates a
   * presenter or list model must call the matching method before the object reads those fields.
   */
  void inject(BuyTicketsPresenter generalPresenter);
  void inject(BuyTicketsMenuPresenter menuPresenter);
  void inject(CartPresenter cartPresenter);
  void inject(MyTicketsPresenter myTicketsPresenter);
  void inject(TriMetCheckoutPresenter triMetCheckoutPresenter);
  void inject(TrimetDrawerController controller);
  void inject(MobileWebViewPresenter presenter);
  void inject(BillingListModel model);
  void inject(MyTicketsListModel model);
  void inject(UserDetailsListModel model);
  void inject(BuyListMenuModel menuModel);

  /**
   * Returns the same activity it was given, after injection, so the call can be used inline.
   */
  TriMetActivity inject(TriMetActivity activity);
  void inject(TriMetSplashActivity activity);

  /**
   * Uses the same returning form as the TriMetActivity method; the splash activity and the dialogs
   * use void methods that inject in the same way.
   */
  TrimetErrorActivity inject (TrimetErrorActivity activity);
  void inject(SignInDialog signInDialog);
  void inject (ChangePasswordDialog changePasswordDialog);
  void inject (TermsDialog termsDialog);

}
