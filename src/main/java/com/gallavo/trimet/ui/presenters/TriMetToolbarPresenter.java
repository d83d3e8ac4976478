/*
 * Drives the app's custom toolbar view, which holds a title text and two image buttons. initialize
 * must run first: it keeps the toolbar, binds the three child views with ButterKnife and builds
 * the white 24dp menu icon. The render and show/hide methods then only change those views. Left
 * actions are drawn on secondaryButton and right actions on primaryButton.
 */
package com.gallavo.trimet.ui.presenters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.rider.ui.presenters.ToolbarPresenter;
import com.gallavo.trimet.ui.utils.TrimetIconics;

import org.trimet.mt.mobiletickets.R;

public class TriMetToolbarPresenter extends ToolbarPresenter {

    /**
     * Set by ButterKnife.bind in initialize and null before that, so the render methods need
     * initialize to have run.
     */
    @BindView(R.id.trimet_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.trimet_toolbar_primary_button)
    ImageView primaryButton;

    @BindView(R.id.trimet_toolbar_secondary_button)
    ImageView secondaryButton;

    private Toolbar toolbar;

    /**
     * Built once per initialize and reused by renderTitle, so the icon is not recreated on each
     * title change.
     */
    private IconicsDrawable nav_drawer_icon;

    @Override
    public void initialize(AppCompatActivity attachedActivity, View view) {

        // The passed view must be the Toolbar itself, not a parent; otherwise the cast throws
        // ClassCastException.
        toolbar = (Toolbar) view;

        ButterKnife.bind(this, view);

        nav_drawer_icon  = new IconicsDrawable(attachedActivity)
                .icon(TrimetIconics.Icon.gsf_menuMaterial)
                .color(Color.WHITE)
                .sizeDpX(24)
                .sizeDpY(24);

        toolbarTitle.setFocusable(true);
        primaryButton.setFocusable(true);
        secondaryButton.setFocusable(true);
    }

    @Override
    public void renderTitle(CharSequence title) {
        // The navigation icon is set again on every title render, not only in initialize.
        toolbar.setNavigationIcon(nav_drawer_icon);

        // A null title leaves the previous text in place instead of clearing it.
        if (title != null)
            toolbarTitle.setText(title);
    }

    @Override
    public void renderLeftAction(@DrawableRes int drawableResourceId, View.OnClickListener onClickListener) {
        // Every render call makes the button visible again, so a button hidden by hideLeftAction
        // reappears. The new listener replaces the previous one.
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setImageResource(drawableResourceId);
        secondaryButton.setOnClickListener(onClickListener);
    }

    @Override
    public void renderRightAction(@DrawableRes int drawableResourceId, View.OnClickListener onClickListener) {
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setImageResource(drawableResourceId);
        primaryButton.setOnClickListener(onClickListener);
    }

    @Override
    public void renderLeftAction(Drawable drawable, View.OnClickListener onClickListener) {
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setImageDrawable(drawable);
        secondaryButton.setOnClickListener(onClickListener);
    }

    @Override
    public void renderRightAction(Drawable drawable, View.OnClickListener onClickListener) {
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setImageDrawable(drawable);
        primaryButton.setOnClickListener(onClickListener);
    }

    @Override
    public void hideLeftAction() {
        // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
        secondaryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideRightAction() { primaryButton.setVisibility(View.INVISIBLE); }

    /**
     * Only restores visibility; the image and listener from the last render call stay as they
     * were.
     */
    @Override
    public void showRightAction() {primaryButton.setVisibility(View.VISIBLE);}

    @Override
    public void showLeftAction() {secondaryButton.setVisibility(View.VISIBLE); }
}
