/*
 * Lists the rider's past orders, capped at a count taken from the agency configuration. On each
 * resume, the agency and the order-update stream are zipped, and each pair is passed to an inner
 * ListFormPresenter. That presenter lazily owns one OrderHistoryListModel, rebuilds it from the
 * orders and the limit, and then redraws the whole list.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.viewmodels.OrderHistoryListModel;

import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

import timber.log.Timber;

public class OrderHistoryFragment extends TrimetListFragment {

    @Inject BillingManager billingManager;
    @Inject AgencyManager agencyManager;

    OrderListPresenter orderListPresenter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_order_history;
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_order_history_title);
    }

    @Override
    protected ListFormPresenter listFormPresenter() {
        // Created lazily once and then reused, so onResume and the base class share the same
        // instance.
        if(orderListPresenter == null) {
            orderListPresenter = new OrderListPresenter();
        }
        return orderListPresenter;
    }

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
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
    public void onResume() {
        super.onResume();
        // zip emits only when both sources have an item at the same index; for example, the first
        // agency pairs with the first order list.
        Observable<Pair<Agency, List<Order>>> o =
                Observable.zip
                        (agencyManager.getAgency(),
                        billingManager.subscribeToOrderUpdates(),
                        Pair::new);

        viewSubscriptions.add(o, (pair) -> {
                    // The display limit comes from the agency config and is passed into the model
                    // together with the orders.
                    int orderDisplayLimit = pair.first.getAppConfig().getAgencyConfig().getOrderHistoryLimit() ;
                    orderListPresenter.updateModel(pair.second, orderDisplayLimit);
                },
                error -> Timber.w("Error occured in OrderHistoryFragment subscribeToOrderUpdates ->", error.getLocalizedMessage()));
    }

    /// Presenter -> List data controller
    class OrderListPresenter extends ListFormPresenter {
        OrderHistoryListModel orderListModel;

        @Override
        protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
            return new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);
        }

        @Override
        protected IListModel createListModel() {
            // Lazily creates a single model instance and returns the same one on every call.
            if(orderListModel == null) {
                orderListModel = new OrderHistoryListModel();
            }
            return orderListModel;
        }

        public void updateModel(List<Order> orderList, int orderDisplayLimit) {
            ((OrderHistoryListModel)listModel).updateModel(getActivity(), orderList, orderDisplayLimit );
            adapter.notifyDataSetChanged();
        }
    }


}
