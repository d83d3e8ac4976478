/*
 * Base RecyclerView adapter for the card pager. Position 0 holds a refresh card and data items
 * follow it, so list positions are one ahead of cardData indices. This class inflates the refresh
 * card, sizes every card and its side margins, and registers holders with the shared snap
 * listener. Set margin and overlap before views are created, because width is recomputed from them
 * each time a view is inflated.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.telnerex.R;
import io.telnerex.internal.model.TelneRexConfig;
import io.telnerex.internal.util.UIUtils;

import java.util.List;

abstract class CardDataAdapter<T> extends RecyclerView.Adapter<CardViewHolder> {




    /**
     * View type of the leading refresh card.
     */
    private static final int REFRESH_ITEM_TYPE = 0;
    Activity activityContext;
    CardListener cardListener;
    List<T> cardData;
    SnapToScrollListener snapToScrollListener;
    private int width;
    private int margin = 0;
    private int cardOverlapWidth = 0;
    private RefreshCardViewHolder.RefreshCardListener refreshCardListener;
    private TelneRexConfig telneRexConfig;


    CardDataAdapter(Activity activityContext, List<T> cardData, CardListener cardListener, SnapToScrollListener snapToScrollListener, RefreshCardViewHolder.RefreshCardListener refreshCardListener, TelneRexConfig telneRexConfig) {
        this.activityContext = activityContext;
        this.cardData = cardData;
        this.cardListener = cardListener;
        this.snapToScrollListener = snapToScrollListener;
        this.refreshCardListener = refreshCardListener;
        this.telneRexConfig = telneRexConfig;
    }

    /**
     * Notifies from position 1 so the refresh card at 0 stays put. With old size 3 and new size 2,
     * it removes positions 1–3 and then inserts 1–2.
     */
    void setCardData(List<T> data) {
        if (this.cardData != null && this.cardData.size() > 0) {
            this.notifyItemRangeRemoved(1, this.cardData.size());
        }
        this.cardData = data;
        if (this.cardData != null && this.cardData.size() > 0) {
            this.notifyItemRangeInserted(1, this.cardData.size());
        }
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setCardOverlapWidth(int cardOverlapWidth) {
        this.cardOverlapWidth = cardOverlapWidth;
    }

    /**
     * Refresh card plus one per data item; an empty list still yields 1.
     */
    @Override
    public int getItemCount() {
        return cardData.size() > 0 ? 1 + cardData.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return REFRESH_ITEM_TYPE;
        } else
            throw new IllegalArgumentException("Invalid Position");
    }

    View initView(ViewGroup parent, int viewType) {

        initWidth();

        View view;
        if (viewType == REFRESH_ITEM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.telnerex__pager_card_refresh, parent, false);
        } else throw new IllegalArgumentException("Invalid View Type");
        return view;

    }

    /**
     * Screen width less two margins and one overlap per side: a 1080 px screen with margin 10 and
     * overlap 20 gives 1080 - 40 - 40 = 1000 px.
     */
    void initWidth() {
        width = UIUtils.getScreenSize(activityContext).x - margin * 4 - cardOverlapWidth * 2;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder result;
        View view;
        if (viewType == REFRESH_ITEM_TYPE) {
            view = initView(parent, viewType);
            result = new RefreshCardViewHolder(view, refreshCardListener);
            result.setSnapToScrollListener(snapToScrollListener);
        } else throw new IllegalArgumentException("Invalid View Type");

        return result;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {

        // Only the refresh card shows or hides the brand logo, as the config says.
        if (getItemViewType(position) == REFRESH_ITEM_TYPE) {
            ((RefreshCardViewHolder) holder).showLogo(telneRexConfig.showBrand());
        }

        //set side margins
        holder.setMargin(margin);
        holder.setCardOverlapWidth(cardOverlapWidth);
        holder.setWidth(width);
        // Registered on every bind; onViewRecycled removes it again.
        snapToScrollListener.addScrollListener(holder);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The first card is inset by two margins plus the overlap so its neighbour peeks past it,
        // while inner cards get one margin per side. With margin 10 and overlap 20, the first
        // card's left margin is 40.
        if (position == 0) {
            params.leftMargin = margin * 2 + cardOverlapWidth;
        } else {
            params.leftMargin = margin;
        }
        // Because of the leading refresh card, position equals cardData.size() only for the last
        // item, which gets the matching wide right margin.
        if (position == this.cardData.size()) {
            params.rightMargin = margin * 2 + cardOverlapWidth;
        } else {
            params.rightMargin = margin;
        }

        holder.itemView.setLayoutParams(params);
        if (holder.getItemViewType() == REFRESH_ITEM_TYPE) {
            holder.bind(activityContext);
        }
    }

    @Override
    public void onViewRecycled(CardViewHolder holder) {
        // Stops the snap listener tracking a view that is about to be reused.
        super.onViewRecycled(holder);
        snapToScrollListener.removeScrollListener(holder.itemView);
    }

}
