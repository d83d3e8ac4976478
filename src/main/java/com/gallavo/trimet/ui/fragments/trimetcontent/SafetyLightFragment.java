/*
 * Shows a content page where a flasher view fades in and out without stopping while the fragment
 * is resumed, above an agency logo drawn from an icon font. onCreateView inflates the base layout,
 * binds the two views with ButterKnife and sets the logo. onResume sets the toolbar title, shows
 * the back arrow and starts the flashing. onPause clears it, so the animation runs only between
 * those two callbacks.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment;
import com.gallavo.trimet.ui.utils.TrimetIconics;

import org.trimet.mt.mobiletickets.R;

public class SafetyLightFragment extends TrimetContentFragment {

    /**
     * Length in milliseconds of one fade from fully visible to invisible; with reverse repeat, a
     * full off-and-on blink takes 1600 ms.
     */
    private static final long ANIMATION_LENGTH = 800L;

    @BindView(R.id.safety_light_flasher)
    View flashingView;

    @BindView(R.id.safety_light_logo_img)
    ImageView logoView;

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before logoView is used below; until then the field is still null.
        ButterKnife.bind(this, view);

        // The icon is tinted with a fixed color parsed from the hex string, so it does not follow
        // the theme.
        IconicsDrawable drawable = new IconicsDrawable(getActivity())
                .icon(TrimetIconics.Icon.gsf_agencyTrimet)
                .color(Color.parseColor("#D5441C"));

        logoView.setImageDrawable(drawable);

        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_safety_light;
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
    public String getTitle() {
        return getResources().getString(R.string.safety_light_fragment_title);
    }

    @Override
    public void onResume() {
        super.onResume();

        toolbarPresenter.renderTitle(getTitle());
        navigationPresenter.showBackArrow();

        animate(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        animate(false);
    }

    /**
     * true builds and starts a new alpha animation on the flasher; false stops whatever animation
     * the flasher currently holds.
     */
    private void animate(boolean startAnimation) {
        if (startAnimation) {
            // Alpha runs linearly from 1 to 0, and REVERSE then plays it back from 0 to 1, so the
            // view keeps blinking until clearAnimation is called.
            Animation flashAnimation = new AlphaAnimation(1, 0);
            flashAnimation.setDuration(ANIMATION_LENGTH);
            flashAnimation.setInterpolator(new LinearInterpolator());
            flashAnimation.setRepeatCount(Animation.INFINITE);
            flashAnimation.setRepeatMode(Animation.REVERSE);

            flashingView.startAnimation(flashAnimation);
        } else {
            flashingView.clearAnimation();
        }
    }
}
