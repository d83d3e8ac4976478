/*
 * Controls a toolbar layout for an activity. initialize binds the optional title, action and
 * page-indicator views from the given view, applies a font asset to the titles and records the
 * starting background colour. Later calls set titles, show or hide the left and right action
 * buttons, build a row of dots for paging and highlight one, and set or animate the action bar's
 * background colour. Methods that touch bound views need initialize to have run with a view that
 * contains them, and methods that use the activity need it not yet disposed.
 */
package com.gallavo.rider.ui.presenters;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

@ApplicationScope
public class ToolbarPresenter implements ProviderToolbarInterface {

    @Nullable
    @BindView(R.id.toolbar_action_left)
    protected ImageButton leftAction;
    @Nullable
    @BindView(R.id.toolbar_action_right)
    protected ImageButton rightAction;
    @Nullable
    @BindView(R.id.toolbar_top_title)
    protected TextView topTitle;
    @Nullable
    @BindView(R.id.toolbar_bottom_title)
    protected TextView bottomTitle;
    @Nullable
    @BindView(R.id.toolbar_page_indicator)
    protected LinearLayout pageIndicator;
    protected View holderView;
    /**
     * Dots in the order they were added to pageIndicator, so a page number is an index here.
     */
    protected List<TextView> pageIndicatorViews = new ArrayList<>();
    /**
     * Index of the highlighted dot, or -1 when none is highlighted, as after clearViews.
     */
    protected int lastPageSelected = -1;
    /**
     * Start value for animateBackgroundColor, updated by setBackgroundColor and therefore by each
     * animation frame.
     */
    protected Integer currentColor;
    /**
     * Gate for setPage; it changes only through showPageIndicator.
     */
    protected boolean showPageIndicator = false;
    protected AppCompatActivity activity;

    @Override
    public void initialize(AppCompatActivity activity, @Nullable View view) {
        this.activity = activity;
        this.holderView = view;
        // ButterKnife fills the @Nullable fields, and any id absent from the view leaves its field
        // null, which the title checks below allow for.
        ButterKnife.bind(this, view);

        String pathFont = activity.getString(R.string.gotham_book_path);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), pathFont);
        if (topTitle != null) {
            topTitle.setTypeface(typeface);
        }
        if (bottomTitle != null) {
            bottomTitle.setTypeface(typeface);
        }

        // Resources.getColor without a theme returns the colour as a packed ARGB int, which
        // becomes the first start colour for animations.
        currentColor = activity.getResources().getColor(R.color.provider_primary_background);
    }

    @Override
    public void dispose() {
        // Only the activity is released; bound views and the dot list stay referenced.
        activity = null;
    }

    @Override
    public void showToolbar() {
        activity.getSupportActionBar().show();
    }

    @Override
    public void hideToolbar() {
        activity.getSupportActionBar().hide();
    }

    @Override
    public void showPageIndicator(boolean show) {
        showPageIndicator = show;
        // Hiding uses GONE, so the indicator takes no layout space.
        pageIndicator.setVisibility((show) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void renderTitle(CharSequence title) {
        topTitle.setText(title);
    }

    @Override
    public void renderTitle(CharSequence topText, CharSequence bottomText) {
        topTitle.setText(topText);
        bottomTitle.setText(bottomText);
    }

    @Override
    public void initPageIndicator(int pageCount) {
        // Old dots are cleared whenever any were built, including hidden dots from earlier calls.
        if (showPageIndicator || !pageIndicatorViews.isEmpty()) {
            clearViews();
        }

        // For example, pageCount 0 hides the indicator, adds no dots and skips setPage. pageCount
        // 3 shows it, adds three dots at 14sp and alpha 0.5, then highlights page 0.
        showPageIndicator(pageCount > 0);

        for (int i = 0; i < pageCount; i++) {
            TextView textView = new TextView(activity);
            textView.setText("\u2022");
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            int paddingSize = 1;
            textView.setPadding(paddingSize, 0, paddingSize, 0);
            float textSize = 14;
            textView.setTextSize(textSize);
            textView.setAlpha(0.5f);
            textView.setTextColor(activity.getResources()
                    .getColor(R.color.provider_primary_foreground));
            pageIndicator.addView(textView);
            pageIndicatorViews.add(textView);
        }

        if (pageCount > 0) {
            // setPage only acts when showPageIndicator is true, which the call above ensures for a
            // positive count.
            setPage(0);
        }
    }

    private void clearViews() {
        pageIndicator.removeAllViews();
        pageIndicatorViews.clear();
        // Reset so the next setPage does not try to restyle a dot that has been removed.
        lastPageSelected = -1;
    }

    @Override
    public void setPage(int page) {

        // While the indicator is hidden, nothing changes, including lastPageSelected.
        if (!showPageIndicator) {
            return;
        }

        Resources r = activity.getResources();

        // Returns the previous dot to the unselected style: 14sp at alpha 0.5, in the same colour.
        if (lastPageSelected >= 0) {
            TextView lastView = pageIndicatorViews.get(lastPageSelected);
            lastView.setTextColor(r.getColor(R.color.provider_primary_foreground));
            float lastTextSize = 14;
            lastView.setTextSize(lastTextSize);
            float lastAlpha = 0.5f;
            lastView.setAlpha(lastAlpha);
        }

        // page must lie in 0 to pageIndicatorViews.size() - 1, since the get below indexes the
        // list with it.
        this.lastPageSelected = page;

        // The selected dot differs only in size and opacity: 28sp at alpha 0.9. For example,
        // setPage(2) after setPage(0) shrinks dot 0 back to 14sp and enlarges dot 2.
        TextView newView = pageIndicatorViews.get(lastPageSelected);
        newView.setTextColor(r.getColor(R.color.provider_primary_foreground));
        float newTextSize = 28;
        newView.setTextSize(newTextSize);
        float newAlpha = 0.9f;
        newView.setAlpha(newAlpha);
    }

    @Override
    public void renderLeftAction(@DrawableRes int iconRes,
                                 @Nullable View.OnClickListener listener) {
        leftAction.setVisibility(View.VISIBLE);
        leftAction.setImageResource(iconRes);
        // The resource id is stored as the button's tag so the icon can be read back later. The
        // Drawable overload leaves any earlier tag in place.
        leftAction.setTag(iconRes);
        // A null listener keeps whatever listener was set before rather than clearing it.
        if (listener != null) {
            leftAction.setOnClickListener(listener);
        }
    }

    @Override
    public void renderLeftAction(Drawable iconRes, @Nullable View.OnClickListener listener) {
        leftAction.setVisibility(View.VISIBLE);
        leftAction.setImageDrawable(iconRes);
        if (listener != null) {
            leftAction.setOnClickListener(listener);
        }
    }

    @Override
    public void renderRightAction(@DrawableRes int iconRes,
                                  @Nullable View.OnClickListener listener) {
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setImageResource(iconRes);
        rightAction.setTag(iconRes);

        if (listener != null) {
            rightAction.setOnClickListener(listener);
        }
    }

    @Override
    public void renderRightAction(Drawable iconRes, @Nullable View.OnClickListener listener) {
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setImageDrawable(iconRes);
        if (listener != null) {
            rightAction.setOnClickListener(listener);
        }
    }

    @Override
    public void hideRightAction() {
        // INVISIBLE rather than GONE, so the button still takes its layout space.
        rightAction.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLeftAction() {
        leftAction.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRightAction() {
        rightAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLeftAction() {
        leftAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Saves the colour so the next animation starts from it.
        currentColor = color;
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Starts an ARGB interpolation from currentColor to newColor, applying each value to the
     * action bar and to currentColor.
     */
    @Override
    public void animateBackgroundColor(int newColor) {
        // Both endpoints are boxed Integers, as ArgbEvaluator expects. No duration is set, so
        // ValueAnimator's default duration applies.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                                                              new Integer(currentColor),
                                                              newColor);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

}
