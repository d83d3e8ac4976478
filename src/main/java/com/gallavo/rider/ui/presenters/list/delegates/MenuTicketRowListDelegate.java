/*
 * Binds MenuTicketRow items of a mixed FormRow list into RecyclerView rows through the
 * AdapterDelegates library. isForViewType claims the positions that hold a MenuTicketRow, and
 * onCreateViewHolder inflates the menu drop row. onBindViewHolder copies two optional drawables
 * and two optional texts into the holder, then sets the text color and click handling from the
 * row's enabled flag. An enabled row opens a MenuPopupDialog for that row and its position when
 * tapped.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.MenuTicketRow;
import com.gallavo.rider.ui.presenters.list.viewholders.MenuTicketRowViewHolder;
import com.gallavo.rider.ui.views.dialogs.menupopup.MenuPopupDialog;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class MenuTicketRowListDelegate extends AbsAdapterDelegate<List<FormRow>> {
    /**
     * Taken from the activity once at construction and reused for every row this delegate
     * inflates.
     */
    private LayoutInflater layoutInflater;

    public MenuTicketRowListDelegate(Activity activity, int viewType) {
        super(viewType);
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        return items.get(position) instanceof MenuTicketRow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve.
        return new MenuTicketRowViewHolder(layoutInflater.inflate(R.layout.item_view_menu_drop_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {

        // These casts hold because the adapter only binds positions that isForViewType claimed for
        // this delegate.
        MenuTicketRowViewHolder viewHolder = (MenuTicketRowViewHolder) holder;
        MenuTicketRow rowData = (MenuTicketRow) items.get(position);
        setImageView(viewHolder.getLeftImageView(), rowData.getLeftDrawable());
        setImageView(viewHolder.getRightImageView(), rowData.getRightDrawable());
        setTextView(viewHolder.getMainTextView(), rowData.getMainText());
        setTextView(viewHolder.getSecondaryTextView(), rowData.getSecondaryText());
        // A disabled row clears whatever click listener a recycled holder already had; only
        // the enabled branch sets one.
        if (!rowData.isEnabled()) {
            viewHolder.getMainTextView().setTextColor(Color.parseColor("#bebebe"));
            viewHolder.itemView.setOnClickListener(null);
        }else{
            viewHolder.getMainTextView().setTextColor(Color.parseColor("#4d4d4e"));
            // The lambda captures rowData and the bind-time position, and it checks the enabled
            // flag again at tap time, so a row disabled after binding opens no dialog.
            viewHolder.itemView.setOnClickListener(v -> {
                if(rowData.isEnabled()) {
                    MenuPopupDialog menuDialog = new MenuPopupDialog(rowData, position);
                    menuDialog.show();
                }
            });
        }
    }


    /**
     * A null text hides the view with INVISIBLE, which keeps its space, unlike setImageView's
     * GONE; the old text stays in the view unseen.
     */
    private void setTextView(TextView textView, String message) {
        if (message == null) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    private void setImageView(ImageView imageView, Drawable drawable) {
        if (drawable == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        }
    }
}
