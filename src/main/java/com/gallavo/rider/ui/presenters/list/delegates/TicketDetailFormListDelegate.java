/*
 * Binds TicketDetailFormRow items into a ticket row with a title, optional texts and images, a
 * quantity with plus and minus buttons, and a multi-ticket group. The background color follows the
 * quantity, and each optional text or image is shown or hidden depending on whether the model
 * supplies it. The tap, long-press, plus and minus listeners all come from the model, and shown
 * texts get an accessibility description built by StringUtils.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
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
import com.gallavo.rider.ui.presenters.list.models.TicketDetailFormRow;
import com.gallavo.rider.ui.presenters.list.viewholders.TicketDetailViewHolder;
import com.gallavo.utils.StringUtils;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class TicketDetailFormListDelegate extends AbsAdapterDelegate<List<FormRow>> {
    private LayoutInflater layoutInflater;

    public TicketDetailFormListDelegate(Activity activity, int viewType) {
        super(viewType);
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        return items.get(position) instanceof TicketDetailFormRow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TicketDetailViewHolder(layoutInflater.inflate(R.layout.item_view_ticket_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TicketDetailViewHolder viewHolder = (TicketDetailViewHolder) holder;
        TicketDetailFormRow rowData = (TicketDetailFormRow) items.get(position);
        // The quantity text must parse as an integer, because a null or non-numeric value throws
        // NumberFormatException and the bind fails. For example, "2" gives the selected color,
        // while "0" or "-1" gives the unselected one.
        int qty = Integer.parseInt(rowData.getQtyText());
        if(qty>0) {
            viewHolder.itemView.setBackgroundColor(rowData.getSelectedColor());
        }else{
            viewHolder.itemView.setBackgroundColor(rowData.getUnselectedColor());
        }
        viewHolder.getTitleTextView().setText(rowData.getTitle());
        setTextView(viewHolder.getSubTitleTextView(), rowData.getSubTitle());
        setTextView(viewHolder.getRightTextView(), rowData.getRightText());
        setImageView(viewHolder.getLeftImageView(), rowData.getLeftDrawable());
        setTextView(viewHolder.getLeftTextView(), rowData.getLeftText());
        setImageView(viewHolder.getRiderImageView(), rowData.getRiderDrawable());
        setImageView(viewHolder.getFareImageView(), rowData.getFareDrawable());
        setImageView(viewHolder.getPlusImg(), rowData.getPlusDrawable());
        setImageView(viewHolder.getMinusImg(), rowData.getMinusDrawable());
        // The same quantity string is displayed here; having parsed above, it is non-null, so this
        // view is always visible.
        setTextView(viewHolder.getQtyTextView(), rowData.getQtyText());
        if (rowData.isInMultiTicketMode()) {
            viewHolder.getMultiGroup().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the group but keeps its space in the layout.
            viewHolder.getMultiGroup().setVisibility(View.INVISIBLE);
        }
        // All four listeners are set on every bind, nulls included, so a recycled holder drops the
        // previous row's handlers.
        viewHolder.itemView.setOnClickListener(rowData.getOnClickListener());
        viewHolder.getPlusImg().setOnClickListener(rowData.getPlusClickListener());
        viewHolder.getMinusImg().setOnClickListener(rowData.getMinusClickListener());
        viewHolder.itemView.setOnLongClickListener(rowData.getLongClickListener());
    }

    /**
     * A null message hides the view but keeps its space; a non-null one sets both the visible text
     * and a formatted content description.
     */
    private void setTextView(TextView textView, String message) {
        if (message == null) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
            textView.setContentDescription(StringUtils.formatStringForContentDescriptor(message));
        }
    }

    /**
     * A null drawable collapses the image with GONE, unlike the texts, so a missing icon takes no
     * room.
     */
    private void setImageView(ImageView imageView, Drawable drawable) {
        if (drawable == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        }
    }
}
