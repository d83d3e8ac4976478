/*
 * Pull-to-refresh card holder. As the card slides in, the loader fades in once the ratio passes
 * 0.6 and turns with the slide. When scrolling goes idle it spins the loader, fades in the logo
 * and calls the listener's onRefresh.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import io.telnerex.R;
import io.telnerex.internal.util.AnimationHelper;

public class RefreshCardViewHolder extends CardViewHolder {

    ImageView loader;
    ImageView logo;

    RefreshCardListener listener;

    RefreshCardViewHolder(View itemView, RefreshCardListener listener) {
        // The base constructor has already run init, so loader and logo exist here while listener
        // is still null until this line.
        super(itemView);
        this.listener = listener;
    }

    void showLogo(boolean show) {
        // Resource id 0 clears the image.
        logo.setImageResource(show ? R.drawable.telnerex__logo_lite : 0);
    }

    @Override
    protected void init() {
        super.init();
        loader = (ImageView) itemView.findViewById(R.id.telnerex__refresh_loader);
        loader.setVisibility(View.INVISIBLE);

        logo = (ImageView) itemView.findViewById(R.id.telnerex__refresh_logo);
        logo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bind(Activity context) {
        super.bind(context);
    }

    @Override
    public void scrollStateIdle() {
        Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.telnerex__rotate_360);
        loader.startAnimation(animation);

        logo.setVisibility(View.VISIBLE);
        AnimationHelper.fadeIn(logo);

        listener.onRefresh();
    }

    @Override
    public void onNotificationScrolled(float slidingRatio) {
        super.onNotificationScrolled(slidingRatio);
        if (loader.getVisibility() == View.INVISIBLE && slidingRatio > 0.6f) {
            AnimationHelper.fadeIn(loader);
        }
        // Rotation maps ratio 0 to 45 degrees and ratio 1 to -135, e.g. 0.5 gives 45 - 90 = -45.
        loader.setRotation(45.0f - slidingRatio * 180.0f);
    }

    public interface RefreshCardListener {
        void onRefresh();
    }
}
