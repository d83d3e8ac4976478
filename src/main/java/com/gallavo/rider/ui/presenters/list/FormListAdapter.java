/*
 * Shows a list model's rows in a RecyclerView by turning each row into a view type, a view holder
 * and a binding. getItemViewType asks the delegates first, in list order; the first to claim a row
 * gives the type FIRST_DELEGATE plus its index. Only when no delegate claims it does the built-in
 * instanceof chain pick one of the six fixed types. onCreateViewHolder and onBindViewHolder map
 * that number back to a layout or a delegate. Every call reads the rows from the current
 * inputModel, which updateInputModel replaces.
 */
package com.gallavo.rider.ui.presenters.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.MenuTicketRowListDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.SingleLeftTextLineFormListDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.SmallSingleTextLineFormListDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.TextFormRowDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.TextInputListDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.TicketDetailFormListDelegate;
import com.gallavo.rider.ui.presenters.list.delegates.TitleDetailThumbnailListDelegate;
import com.gallavo.rider.ui.presenters.list.models.ButtonFormRow;
import com.gallavo.rider.ui.presenters.list.models.CartTicketFormRow;
import com.gallavo.rider.ui.presenters.list.models.CheckBoxFormRow;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.MenuPopupRow;
import com.gallavo.rider.ui.presenters.list.viewholders.ButtonViewHolder;
import com.gallavo.rider.ui.presenters.list.viewholders.CartTicketViewHolder;
import com.gallavo.rider.ui.presenters.list.viewholders.CheckBoxViewHolder;
import com.gallavo.rider.ui.presenters.list.viewholders.HeaderTextRowViewHolder;
import com.gallavo.rider.ui.presenters.list.viewholders.MenuPopupRowViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

/**
 * RecyclerView adapter over a list model's rows. Each row goes to the first delegate that claims
 * it; header, button, checkbox, cart ticket and popup rows are bound here.
 */
public class FormListAdapter<T extends IListModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The built-in types 0 to 5 must stay below FIRST_DELEGATE, because any type outside the
     * switch cases is treated as a delegate index.
     */
    private static final int HEADER = 0;
    private static final int BUTTON = 1;
    private static final int CHECKBOX = 2;
    private static final int CART_TICKET = 3;
    private static final int MENU_POPUP = 4;
    /**
     * Greying a cart ticket row can't be undone, so disabled rows get holders of their own.
     */
    private static final int DISABLED_CART_TICKET = 5;
    /**
     * Delegate view types follow the built-in ones; a delegate's type is this plus its index.
     */
    private static final int FIRST_DELEGATE = 6;

    private LayoutInflater layoutInflater;
    /**
     * List order is both the order in which delegates claim rows and the source of their view
     * types. For example, the delegate at index 5 gets type 11.
     */
    private List<AbsAdapterDelegate<List<FormRow>>> delegates = new ArrayList<>();
    /**
     * Rows are not cached here: count, type and binding all read this model on every call, so it
     * must already hold the new rows when RecyclerView is notified.
     */
    private T inputModel;

    public FormListAdapter(Activity activity, T inputModel) {
        this.inputModel = inputModel;
        layoutInflater = activity.getLayoutInflater();
        // Each delegate is given the same number that getItemViewType returns for its index. A new
        // delegate is appended with the next number.
        delegates.add(new TextInputListDelegate(activity, FIRST_DELEGATE));
        delegates.add(new TextFormRowDelegate(activity, FIRST_DELEGATE + 1));
        delegates.add(new SingleLeftTextLineFormListDelegate(activity, FIRST_DELEGATE + 2));
        delegates.add(new SmallSingleTextLineFormListDelegate(activity, FIRST_DELEGATE + 3));
        delegates.add(new TitleDetailThumbnailListDelegate(activity, FIRST_DELEGATE + 4));
        delegates.add(new TicketDetailFormListDelegate(activity, FIRST_DELEGATE + 5));
        delegates.add(new MenuTicketRowListDelegate(activity, FIRST_DELEGATE + 6));
    }

    /**
     * Swaps in a new model; the caller then notifies the adapter of what changed.
     */
    public void updateInputModel(T inputModel) {
        this.inputModel = inputModel;
    }

    @Override
    public int getItemCount() {
        // The count comes from getNumberOfRows, not from the size of getAllRows. If the two
        // differ, a position past the end of the list throws in rows.get.
        return inputModel.getNumberOfRows();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates are asked before the instanceof chain, so a delegate that claims a built-in
        // row class takes that row over from the bindings below.
        List<FormRow> rows = inputModel.getAllRows();
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(rows, position)) {
                // For example, a row claimed only by the delegate at index 2 gets type 8.
                return FIRST_DELEGATE + i;
            }
        }
        // Reached only when no delegate claimed the row.
        FormRow row = rows.get(position);
        if (row instanceof HeaderTextRow) {
            return HEADER;
        } else if (row instanceof ButtonFormRow) {
            return BUTTON;
        } else if (row instanceof CheckBoxFormRow) {
            return CHECKBOX;
        } else if (row instanceof CartTicketFormRow) {
            // One row class yields two types, so RecyclerView keeps separate holder pools and
            // never hands an enabled row a greyed holder.
            return ((CartTicketFormRow) row).isEnabled() ? CART_TICKET : DISABLED_CART_TICKET;
        } else if (row instanceof MenuPopupRow) {
            return MENU_POPUP;
        }
        // A row class with neither a claiming delegate nor a built-in type stops here instead of
        // reaching the holder casts in binding.
        throw new IllegalArgumentException("No view type for row " + row.getClass().getSimpleName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER:
                return new HeaderTextRowViewHolder(layoutInflater.inflate(R.layout.item_view_header_row, parent, false));
            case BUTTON:
                return new ButtonViewHolder(layoutInflater.inflate(R.layout.item_view_button, parent, false));
            case CHECKBOX:
                return new CheckBoxViewHolder(layoutInflater.inflate(R.layout.item_view_checkbox, parent, false));
            case CART_TICKET:
            // Both types share the layout and holder class; they differ only in what
            // bindCartTicket does to the holder.
            case DISABLED_CART_TICKET:
                return new CartTicketViewHolder(layoutInflater.inflate(R.layout.item_view_cart_ticket, parent, false));
            case MENU_POPUP:
                return new MenuPopupRowViewHolder(layoutInflater.inflate(R.layout.item_view_menu_popup_row, parent, false));
            default:
                // Any other type is a delegate's. For example, type 8 goes back to index 8 − 6 =
                // 2.
                return delegates.get(viewType - FIRST_DELEGATE).onCreateViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row list is fetched again here; the position must fall inside it.
        List<FormRow> rows = inputModel.getAllRows();
        FormRow row = rows.get(position);
        // The switch uses the holder's own type, not a recomputed one, so each cast matches the
        // class that onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case HEADER:
                HeaderTextRow header = (HeaderTextRow) row;
                ((HeaderTextRowViewHolder) holder).getTitleTextView().setText(header.getValue());
                // The colour and click listener are set on every bind, so a recycled holder does
                // not keep the previous header's values.
                holder.itemView.setBackgroundColor(header.getBackgroundColor());
                holder.itemView.setOnClickListener(header.getOnClickListener());
                break;
            case BUTTON:
                ButtonFormRow button = (ButtonFormRow) row;
                ((ButtonViewHolder) holder).getButton().setText(button.getText());
                ((ButtonViewHolder) holder).getButton().setOnClickListener(button.getOnClickListener());
                break;
            case CHECKBOX:
                bindCheckBox((CheckBoxViewHolder) holder, (CheckBoxFormRow) row);
                break;
            case CART_TICKET:
            case DISABLED_CART_TICKET:
                bindCartTicket((CartTicketViewHolder) holder, (CartTicketFormRow) row);
                break;
            case MENU_POPUP:
                MenuPopupRow popupRow = (MenuPopupRow) row;
                MenuPopupRowViewHolder popupHolder = (MenuPopupRowViewHolder) holder;
                popupHolder.getLeftImage().setImageDrawable(popupRow.getImage());
                popupHolder.getMainText().setText(popupRow.getTitle());
                popupHolder.getMainText().setContentDescription(popupRow.getTitleContentDescriptor());
                popupHolder.getSecondaryText().setText(popupRow.getSecondaryText());
                popupHolder.getSecondaryText().setContentDescription(popupRow.getSecondaryContentDescriptor());
                holder.itemView.setOnClickListener(popupRow.getClickListener());
                break;
            default:
                // A delegate gets the whole row list and the position, not the single row.
                delegates.get(holder.getItemViewType() - FIRST_DELEGATE).onBindViewHolder(rows, position, holder);
        }
    }

    /**
     * The listener is cleared before the state is set, so a recycled holder does not write this
     * row's state into the previous row.
     */
    private void bindCheckBox(CheckBoxViewHolder holder, CheckBoxFormRow row) {
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.getCheckBox().setChecked(row.getValue());
        // The lambda captures this row, so a toggle writes straight into the row model until a
        // later bind replaces the listener.
        holder.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> row.setValue(isChecked));
        holder.getTextView().setText(row.getText());
        holder.getTextView().setOnClickListener(row.getOnTextClickListener());
    }

    private void bindCartTicket(CartTicketViewHolder holder, CartTicketFormRow row) {
        holder.getLeftImageView().setImageDrawable(row.getLeftDrawable());
        holder.getRiderImageView().setImageDrawable(row.getRiderDrawable());
        holder.getFareImageView().setImageDrawable(row.getFareDrawable());
        holder.getLeftTextView().setText(row.getLeftText());
        holder.getTitleTextView().setText(row.getTitle());
        holder.getSubTitleTextView().setText(row.getSubTitle());
        holder.getTicketQtyTv().setText(String.valueOf(row.getRightQty()));
        holder.getTicketCostTv().setText(row.getCost());
        holder.getPlusImg().setImageDrawable(row.getPlusDrawable());
        holder.getMinusImg().setImageDrawable(row.getMinusDrawable());
        holder.getPlusImg().setOnClickListener(row.getPlusSignOnClickListener());
        holder.getMinusImg().setOnClickListener(row.getMinusSignOnClickListener());
        // Only rows that are not enabled reach disableView. An enabled row is never bound to a
        // DISABLED_CART_TICKET holder, so no re-enable step is needed.
        if (!row.isEnabled()) {
            holder.disableView();
        }
    }
}
