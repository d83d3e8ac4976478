/*
 * Shows an about screen as a vertical list with dividers, built on TrimetListFragment. The base
 * class asks listFormPresenter for a presenter. The inner AboutListPresenter supplies a
 * LinearLayoutManager, a divider decoration and an AboutListModel made from the host activity. The
 * title comes from a string resource, and the two flags ask for a back arrow and no safety light
 * button.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.viewmodels.AboutListModel;

import org.trimet.mt.mobiletickets.R;

public class AboutFragment extends TrimetListFragment {


    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    protected ListFormPresenter listFormPresenter() {
        // A fresh presenter is created on each call rather than kept in a field.
        return new AboutListPresenter();
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_about_title);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    /**
     * An inner class so that createListModel can reach the outer fragment's activity.
     */
    class AboutListPresenter extends ListFormPresenter {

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
            // getActivity() returns null if the fragment is not attached, and that null would be
            // passed straight to AboutListModel.
            return new AboutListModel(AboutFragment.this.getActivity());
        }
    }
}
