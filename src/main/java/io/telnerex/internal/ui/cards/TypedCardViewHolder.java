/*
 * Binds a view model of type T to one card in a horizontal RecyclerView and runs the card's expand
 * and shrink cycle. bind fills the header, title, details, icon and accent-coloured action button
 * from abstract getters that subclasses supply, then wires the button to either onExpand or
 * onAction. onExpand switches the header to its expanded text, tints the contents, installs a back
 * handler and calls animateUp, which enlarges the card inside a delayed transition, scrolls it to
 * screen centre and records that scroll in lastScroll. onShrink undoes each of these steps, and
 * animateDown scrolls back by lastScroll. The view references and pixel sizes read in init are
 * used by every later method.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.ui.animations.LayoutAnimation;
import io.telnerex.internal.ui.map.TelneRexMap;
import io.telnerex.internal.ui.widgets.RSDraweeView;
import io.telnerex.internal.ui.widgets.RoundedCornerLayout;
import io.telnerex.internal.util.UIUtils;

/**
 * Subclasses supply the texts, icon URL, accent colour, the action and whether the card expands at
 * all; the CardListener given to bind receives display, expand and shrink events.
 */
public abstract class TypedCardViewHolder<T> extends CardViewHolder implements CardListDialog.CardInteractionListener {


    private static final String TAG = TypedCardViewHolder.class.getCanonicalName();
    /**
     * Set by the latest bind; scrollStateIdle, onExpand and onShrink read it together with
     * cardListener, so bind must run before any of them.
     */
    protected T viewModel;
    protected CardListener<T> cardListener;
    protected RoundedCornerLayout roundedCornerLayout;
    protected TextView actionButton;
    protected RSDraweeView icon;
    protected TextView title;
    protected TextView details;
    protected RelativeLayout contentsWrapper;
    protected FrameLayout mapWrapper;
    /**
     * Non-null only between onExpand and onShrink, so onBackClicked does nothing while the card is
     * collapsed.
     */
    protected View.OnClickListener onBackHandler;
    protected View cardTopContainer;
    protected TextView cardHeader;
    protected TelneRexMap telneRexMap;
    protected LinearLayout detailsLayout;

    /**
     * Pixel sizes resolved once in init from dimension resources and applied to layout params when
     * the card grows or shrinks.
     */
    protected int ACTION_HEIGHT;
    protected int OPEN_CONTENTS_HEIGHT;
    protected int HEADER_HEIGHT;
    protected int ICON_HEIGHT;
    protected int CARD_HEIGHT;
    protected int MAP_HEIGHT;
    protected int ClOSED_CONTENT_HEIGHT;
    /**
     * Horizontal offset scrolled by animateUp; animateDown scrolls by its negation to return the
     * list to its position before expanding.
     */
    protected int lastScroll;


    public TypedCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void init() {
        super.init();
        // Dimensions are read as float pixels and rounded for use as layout sizes, for example
        // 47.6 px becomes 48.
        CARD_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.card_height));
        HEADER_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.card_title_height));
        ICON_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.ride_tap_closed_header_height));
        ACTION_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.card_action_height));
        MAP_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.ride_tap_open_header_height));
        ClOSED_CONTENT_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.ride_tap_closed_content_height));
        // Three cells tall, multiplied before rounding: a 33.5 px cell gives round(100.5) = 101,
        // not 3 × 34 = 102.
        OPEN_CONTENTS_HEIGHT = Math.round(itemView.getResources().getDimension(R.dimen.ride_tap_ride_cell_height) * 3);

        contentsWrapper = itemView.findViewById(R.id.telnerex__contents_wrapper);
        mapWrapper = itemView.findViewById(R.id.telnerex__map_wrapper);
        detailsLayout = itemView.findViewById(R.id.telnerex__card_details_layout);
        actionButton = itemView.findViewById(R.id.telnerex__request_button);
        cardHeader = itemView.findViewById(R.id.telnerex__card_header);
        cardTopContainer = itemView.findViewById(R.id.telnerex__pager_top_content);
        icon = itemView.findViewById(R.id.telnerex__pager_card_icon);
        title = itemView.findViewById(R.id.telnerex__pager_card_title);
        details = itemView.findViewById(R.id.telnerex__pager_card_details);
        roundedCornerLayout = itemView.findViewById(R.id.telnerex__pager_card_layout);
    }

    protected abstract
    @NonNull
    String getActionButtonText();

    protected abstract
    @NonNull
    String getIconUrl();

    protected abstract
    @NonNull
    String getTitleText();

    protected abstract
    @NonNull
    String getDetailsText();

    protected abstract void onAction();

    protected abstract
    @ColorInt
    int getCardAccentColor();

    protected abstract
    @NonNull
    String getHeaderText(boolean expanded);

    protected abstract boolean shouldCardExpand();

    public void bind(Activity activity,
                     T viewModel, CardListener<T> cardListener) {
        super.bind(activity);
        this.viewModel = viewModel;
        this.cardListener = cardListener;
        // An empty URL leaves the icon and its background as they are; otherwise the background is
        // removed before the URL is rendered.
        String iconUrl = getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            icon.setBackground(null);
            icon.renderUrl(iconUrl);
        }
        resetActionButtonText();
        // The button background must be a GradientDrawable or the cast below throws; mutate gives
        // this button its own drawable state, so tinting it does not change other views sharing
        // that drawable.
        int accentColor = getCardAccentColor();
        ((GradientDrawable) actionButton.getBackground().mutate()).setColor(accentColor);
        // Cards start collapsed, so the header always shows the collapsed text after bind.
        cardHeader.setText(getHeaderText(false));
        title.setText(getTitleText());
        details.setText(getDetailsText());
        initActionButton();
    }

    /**
     * Cards that expand get a button that expands them; other cards get a button that runs their
     * action. onShrink calls this again to restore the listener.
     */
    protected void initActionButton() {
        if (shouldCardExpand()) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExpand();
                }
            });
        } else {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction();
                }
            });
        }
    }

    @Override
    public void scrollStateIdle() {

        // Runs when scrolling stops on this card: registers it for dialog interactions and reports
        // its model with the collapsed header text.
        cardListener.setCardInteractionListener(this);
        cardListener.onCardDisplayed(viewModel, getHeaderText(false));
    }

    @Override
    public void onBackClicked(View v) {
        if (onBackHandler != null) {
            onBackHandler.onClick(v);
        }
    }

    public void onExpand() {
        onBackHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShrink();
            }
        };
        // The listener receives the collapsed header text, read before the header is switched to
        // the expanded text.
        cardListener.onCardExpanded(getHeaderText(false));
        // itemView's parent is the RecyclerView, so this is the list's container; it gets the same
        // handler as back, so a click on it shrinks the card.
        View parent = (View) itemView.getParent().getParent();
        parent.setOnClickListener(onBackHandler);
        cardHeader.setText(getHeaderText(true));
        contentsWrapper.setBackgroundColor(getCardAccentColor());
        animateUp();
    }

    public void onShrink() {
        // Back shrinks the card only once; the next onExpand sets the handler again.
        onBackHandler = null;
        cardListener.onCardShrink(getHeaderText(false));
        // Restores the white background replaced by the accent colour in onExpand.
        contentsWrapper.setBackgroundColor(Color.WHITE);
        View parent = (View) itemView.getParent().getParent();
        // Removing the listener stops clicks on the container from shrinking a card that is
        // already collapsed.
        parent.setOnClickListener(null);
        cardHeader.setText(getHeaderText(false));
        initActionButton();
        animateDown();
    }

    protected void resetActionButtonText() {
        actionButton.setText(getActionButtonText());
    }

    protected void animateUp() {
        RecyclerView cardsList = (RecyclerView) this.itemView.getParent();
        RecyclerView.LayoutManager layoutManager = cardsList.getLayoutManager();
        // Bounds changes and fades run together over animationDuration for every layout change
        // made after beginDelayedTransition.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(Fade.IN));
        transitionSet.addTransition(new Fade(Fade.OUT));
        transitionSet.setDuration(animationDuration);
        transitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                cardHeader.requestLayout();
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // List scrolling is locked only once the card is fully open; animateDown unlocks
                // it before the shrink starts.
                enableScrolling(false);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });
        // Must come before the layout param changes below so the transition records the starting
        // sizes.
        TransitionManager.beginDelayedTransition(cardsList, transitionSet);
        int position = layoutManager.getPosition(itemView);
        // The snap listener stays detached while the card is expanded; animateDown adds it back.
        cardsList.removeOnScrollListener(snapToScrollListener);


        setParamsToBecomeBig();

        // scroll so the expanded card ends up centred on screen
        int rowWidth = width + cardOverlapWidth*2;
        Point loc = UIUtils.getLocationOnScreen(itemView);
        Point size = UIUtils.getScreenSize(activityContext);
        // Example: a card at x = 300 on a 1080 px screen with a row width of 900 gives 300 − (1080
        // − 900) / 2 = 210, so the list scrolls 210 px and the card's left edge lands at 90.
        lastScroll = loc.x - (size.x - rowWidth) / 2;
        // The last card gets a 10000 px right margin so there is content beyond it for scrollBy to
        // move into; animateDown replaces that margin.
        if (position == cardsList.getAdapter().getItemCount() - 1) {
            setMargin(itemView, -1, 10000);
        }
        cardsList.scrollBy(lastScroll, 0);
    }

    /**
     * Does nothing when the layout manager is of another type.
     */
    private void enableScrolling(boolean enable) {
        RecyclerView cardsList = (RecyclerView) this.itemView.getParent();
        if(cardsList.getLayoutManager() instanceof ScrollEnabledLinearLayoutManager) {
            ((ScrollEnabledLinearLayoutManager) cardsList.getLayoutManager()).setScrollEnabled(enable);
        }
    }

    /**
     * A value of −1 leaves that side's margin unchanged, while 0 or more is written; the view's
     * params must be MarginLayoutParams or the cast throws.
     */
    private void setMargin(View view, int left, int right) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (left > -1) {
            params.leftMargin = left;
        }
        if (right > -1) {
            params.rightMargin = right;
        }

        view.setLayoutParams(params);
    }

    /**
     * Hides the action button with height 0, widens the card by cardOverlapWidth on each side,
     * gives the top and contents their open heights and removes the details row from layout.
     */
    private void setParamsToBecomeBig() {
        setParams(actionButton, -1, 0);
        setParams(itemView, width+cardOverlapWidth*2, -1);
        setParams(cardTopContainer, -1, MAP_HEIGHT);
        setParams(contentsWrapper, -1, OPEN_CONTENTS_HEIGHT);
        detailsLayout.setVisibility(View.GONE);
    }

    /**
     * Negative values, including MATCH_PARENT (−1) and WRAP_CONTENT (−2), leave the current value,
     * so only explicit pixel sizes are applied.
     */
    protected void setParams(View view, int width, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width > -1) {
            params.width = width;
        }

        if (height > -1) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    protected void animateDown() {
        RecyclerView cardsList = (RecyclerView) this.itemView.getParent();
        cardsList.addOnScrollListener(snapToScrollListener);
        // Reattaches the snap listener and unlocks scrolling before the shrink transition begins,
        // undoing what animateUp did.
        enableScrolling(true);
        RecyclerView.LayoutManager layoutManager = cardsList.getLayoutManager();
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(Fade.IN));
        transitionSet.addTransition(new Fade(Fade.OUT));
        transitionSet.setDuration(animationDuration);
        transitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // Corner clipping stays off during the shrink and is restored once the card has
                // its collapsed size.
                roundedCornerLayout.setClipPath(true);
                cardHeader.requestLayout();
            }
        });

        // Position is read before any layout change so the last-card check below uses the current
        // adapter position.
        final int position = layoutManager.getPosition(itemView);
        roundedCornerLayout.setClipPath(false);
        TransitionManager.beginDelayedTransition(cardsList, transitionSet);
        // Restores the collapsed width, action height, visible details and the ICON_HEIGHT and
        // ClOSED_CONTENT_HEIGHT sizes replaced by setParamsToBecomeBig.
        setParams(itemView, width, -1);
        setParams(actionButton, -1, ACTION_HEIGHT);
        detailsLayout.setVisibility(View.VISIBLE);
        setParams(cardTopContainer, -1, ICON_HEIGHT);
        setParams(contentsWrapper, -1, ClOSED_CONTENT_HEIGHT);
        // Replaces the last card's 10000 px margin from animateUp; for example, margin 16 and
        // overlap 24 give 16 × 2 + 24 = 56.
        if (position == cardsList.getAdapter().getItemCount() - 1) {
            setMargin(itemView, -1, margin * 2 + cardOverlapWidth);
        }
        // After a 210 px scroll in animateUp, this scrolls −210 px.
        cardsList.scrollBy(-lastScroll, 0);
    }

    /**
     * Swaps the icon for the map area; the map view is created, initialised and added only on the
     * first call, and every call recentres it.
     */
    public void displayMap() {
        // INVISIBLE keeps the icon's space in layout, while the map wrapper is shown in place.
        icon.setVisibility(View.INVISIBLE);
        mapWrapper.setVisibility(View.VISIBLE);
        ((View) mapWrapper.getParent()).requestLayout();
        if (telneRexMap == null) {
            telneRexMap = TelneRexMap.createMap(activityContext);
            telneRexMap.initialize();
            telneRexMap.setUserLocationEnabled(true);
            telneRexMap.getMapView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            mapWrapper.addView(telneRexMap.getMapView());
        }
        telneRexMap.centerOnLocation();

    }

    /**
     * The map view stays inside the hidden wrapper, so the next displayMap reuses it without
     * creating another.
     */
    public void hideMap() {
        icon.setVisibility(View.VISIBLE);
        mapWrapper.setVisibility(View.GONE);
        ((View) mapWrapper.getParent()).requestLayout();
    }

    /**
     * Starts a LayoutAnimation toward the given size using the shared animationDuration and
     * margin, and returns it so callers can hold the running animation.
     */
    protected LayoutAnimation animateViewDimensions(View view, int newWidth, int newHeight) {
        LayoutAnimation anim = new LayoutAnimation(view, newWidth, newHeight, animationDuration, margin);
        view.startAnimation(anim);
        return anim;
    }

}
