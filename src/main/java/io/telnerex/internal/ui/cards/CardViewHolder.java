/*
 * Base RecyclerView holder for cards. It stores the layout values (margin, overlap width, width,
 * mode) that the adapter pushes in on each bind, and reads the animation duration from resources
 * when constructed. Through the ScrollNotification callbacks it fades the card as the card slides
 * away from the snapped position. Subclasses extend init, the setters and scrollStateIdle to add
 * their own behavior.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.telnerex.R;

public abstract class CardViewHolder extends RecyclerView.ViewHolder implements SnapToScrollListener.ScrollNotification {

    public final static int MODE_VERTICAL = 0;
    public final static int MODE_HORIZONTAL = 1;

    /**
     * minimum alpha
     */
    private float minViewOpacity = 0.25f;

    protected int margin;
    protected int cardOverlapWidth;
    protected int width;
    protected int animationDuration;
    protected int fastFadeDuration = 100;

    protected int mode = MODE_HORIZONTAL;

    SnapToScrollListener snapToScrollListener;
    Activity activityContext;

    CardViewHolder(View itemView) {
        super(itemView);
        // init runs from this base constructor, so a subclass override executes before that
        // subclass's own field initializers and constructor body and must not rely on them.
        init();
    }

    public void bind(Activity context) {
        this.activityContext = context;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setCardOverlapWidth(int cardOverlapWidth) {
        this.cardOverlapWidth = cardOverlapWidth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSnapToScrollListener(SnapToScrollListener listener) {
        this.snapToScrollListener = listener;
    }

    public void setAnimationDuration(int animDur) {
        this.animationDuration = animDur;
    }

    public void setFastFadeDuration(int fastFadeDuration) {
        this.fastFadeDuration = fastFadeDuration;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    protected void init() {
        animationDuration = itemView.getContext().getResources().getInteger(R.integer.animation_duration);
    }

    @Override
    public View getScrollNotificationView() {
        return itemView;
    }

    @Override
    public void onNotificationScrolled(float slidingRatio) {
        // Opacity falls linearly from 1 at ratio 0 to minViewOpacity at ratio 1, e.g. ratio 0.5
        // gives 0.25 + 0.75 * 0.5 = 0.625; the max keeps ratios above 1 at 0.25.
        itemView.setAlpha(Math.max(minViewOpacity + (1 - minViewOpacity) * (1 - slidingRatio), minViewOpacity));
    }

    @Override
    public void scrollStateIdle() {
        //nothing by default
    }
}
