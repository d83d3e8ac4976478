/*
 * Shows the help screen as a list fragment. The list presenter lays out a vertical RecyclerView
 * with divider lines and fills it from HelpListModel, whose row callbacks navigate through the
 * injected navigation presenter. On each resume the drawer's help entry is marked selected. The
 * fragment is injected both in inject(Context) and again in onActivityCreated, so its @Inject
 * fields are set again once the activity exists.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.viewmodels.HelpListModel;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

public class HelpFragment extends TrimetListFragment {

    @Inject
    TrimetNavigationPresenter navigationPresenter;

    @Inject
    TrimetDrawerController drawerController;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inject(Context) below makes the same component call; this one takes getActivity() as the
        // context and runs after the base class's own setup.
        App.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    protected ListFormPresenter listFormPresenter() {
        return new HelpListPresenter();
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_help_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the base-class drawerPresenter field rather than the drawerController declared
        // here; the injector fills both from the same provider.
        NavigationTag item = NavigationTag.createHelpTag();
        drawerPresenter.selectItemWithIdentifier(item.getDrawerID(), false);
    }

    class HelpListPresenter extends ListFormPresenter {

        @Override
        protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
            return new LinearLayoutManager(context);
        }

        @Override
        protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
            return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST);
        }

        @Override
        protected IListModel createListModel() {
            // The lambda reads navigationPresenter when a row fires, not when the model is built,
            // so a value set by a later injection is the one used.
            return new HelpListModel(getActivity(), (tag) -> navigationPresenter.navigateTo(tag));
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return false;
    }
}
