/*
 * Screen for editing one saved billing profile, shown as a list with a footer that holds a save
 * action and a delete action. It expects an arguments Bundle whose PROFILE_POSITION entry picks
 * the profile. Once the activity exists, it hands itself to the injected EditBillingPresenter as
 * the EditBillingInfoScreen and selects that position. Through the screen methods, bind turns each
 * emitted list model into a new adapter, showMessage shows a toast and dismiss goes back. The
 * presenter's resume, pause and teardown calls follow the fragment's own lifecycle.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.presenters.list.FormListAdapter;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment;
import com.gallavo.trimet.ui.interfaces.EditBillingInfoScreen;
import com.gallavo.trimet.ui.presenters.EditBillingPresenter;
import com.gallavo.trimet.ui.presenters.footer.BaseFooterPresenter;
import com.gallavo.trimet.ui.presenters.footer.TextFooterPresenter;
import com.gallavo.trimet.ui.viewmodels.BillingListModel;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

public class BillingProfileFragment extends TrimetContentFragment implements EditBillingInfoScreen
{
    /**
     * Key under which the caller stores the int position of the profile to edit in the fragment's
     * arguments.
     */
    public static final String PROFILE_POSITION = "profile_position";

    @Inject EditBillingPresenter editBillingPresenter;

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so bind and renderFooter
     * must not run earlier.
     */
    @BindView(R.id.fragment_list_recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.footer_group) LinearLayout footerGroup;

    /**
     * Replaced with a new FormListAdapter each time the bound observable emits.
     */
    private RecyclerView.Adapter adapter;
    private TextFooterPresenter footerPresenter;

    @Override
    protected void inject(Context context)
    {
        App.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    protected int layoutId()
    {
        return R.layout.fragment_listview_with_footer;
    }

    @Override
    protected boolean showBackArrow()
    {
        return true;
    }

    @Override
    protected boolean showSafetyLightButton()
    {
        return false;
    }

    @Override
    public String getTitle()
    {
        return App.getContext().getResources().getString(R.string.trimet_billing_profile_title);
    }

    @Override
    public void bind(Observable<BillingListModel> billingListModelObservable)
    {
        // addItemDecoration adds to any decorations already present, so each call to bind adds one
        // more divider decoration.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);
        recyclerView.addItemDecoration(itemDecoration);
        // Each emitted model gets a new adapter instead of updating the old one, and errors are
        // only logged. The subscription is held in viewSubscriptions so that unbind can cancel it.
        viewSubscriptions.add(billingListModelObservable, (billingListModel) -> {
            adapter = new FormListAdapter<>(getActivity(), billingListModel);
            recyclerView.setAdapter(adapter);
        }, e -> Timber.e("Error occurred in BillingProfileFragment subscription", e));
    }

    @Override
    public void unbind()
    {
        // viewSubscriptions comes from the superclass and may be null, hence the check.
        if(viewSubscriptions != null)
        {
            viewSubscriptions.unsubscribe();
        }
    }

    /* EditBillingInfoScreen implementation -----------------------------------------------------------*/

    @Override
    public void showMessage(String message)
    {
        // The two checks make the call do nothing when no context is held or no text is given,
        // instead of failing in Toast.makeText.
        if(activityContext != null && message != null)
        {
            Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext()
    {
        // Returns the superclass's activityContext field, which may be null; showMessage guards
        // against exactly that.
        return activityContext;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before renderFooter, which adds a view to footerGroup.
        ButterKnife.bind(this, view);

        // The footer presenter must exist before renderFooter and the two action calls, all of
        // which use it without a null check. The footer layout is rendered before the actions are
        // set on it.
        footerPresenter = new TextFooterPresenter();
        renderFooter();
        // Save is handed to the presenter, and the value the footer passes to the action is
        // ignored.
        renderRightAction("SAVE CHANGES", action -> editBillingPresenter.onSubmitClicked() );
        renderLeftAction(BaseFooterPresenter.LeftAction.SIMPLE_TEXT);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The presenter receives this screen before a profile is selected. getArguments() returns
        // null if no Bundle was set, which would throw here, and a Bundle without PROFILE_POSITION
        // yields 0.
        editBillingPresenter.initialize(this);
        int position = getArguments().getInt(PROFILE_POSITION);
        editBillingPresenter.setSelectedBillingProfile(position);
    }

    @Override
    public void renderFooter()
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent, so the root's layout params from the XML are not applied and
        // footerParams are used instead.
        View simpleFooterView = inflater.inflate(R.layout.footer_simple, null);
        RelativeLayout.LayoutParams footerParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A new footer view is appended each time renderFooter runs, so calling it twice leaves
        // two footers.
        footerGroup.addView(simpleFooterView, footerParams);
        footerPresenter.renderLayout(simpleFooterView);
    }

    @Override
    public void renderRightAction(String text, Action1 action)
    {
        // The colour string is parsed on each call, and the action is passed through unchanged.
        footerPresenter.renderRightAction(text, Color.parseColor("#306095"), action);
    }

    @Override
    public void renderLeftAction(BaseFooterPresenter.LeftAction left_action)
    {
        // The passed left_action picks the style, while the label and handler are fixed. Delete
        // goes to the presenter together with the host activity.
        footerPresenter.renderLeftAction(left_action, "DELETE CARD", getResources().getColor(R.color.provider_accent),
            action -> editBillingPresenter.onDeleteClicked(getActivity()));

    }

    /* Fragment Lifecycle methods ---------------------------------------------------------------------*/

    @Override
    public void onResume()
    {
        super.onResume();
        // Presenter resume and pause follow the fragment's onResume and onPause and run after the
        // superclass versions.
        editBillingPresenter.resume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        editBillingPresenter.pause();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Presenter teardown is tied to the view rather than to the fragment, so it runs each time
        // the view is destroyed.
        editBillingPresenter.dipose();
    }

    @Override
    public void dismiss()
    {
        // Closing goes through the activity's back handling, so it behaves as a press of the back
        // button would.
        getActivity().onBackPressed();
    }

}
