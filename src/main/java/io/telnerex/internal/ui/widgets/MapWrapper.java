/*
 * Wraps a map in a rounded-corner, touch-reporting layout and adds two optional overlays. One is a
 * gray strip along the bottom that reports taps to a listener. The other is a full-size clickable
 * blocker that covers the map to disable it. init creates both once. showBorder and enableMap then
 * add or remove them from this layout, and the parent-null checks stop either from being added
 * twice. Click listeners set on this wrapper go to the blocker instead.
 */
package io.telnerex.internal.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Dimension;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MapWrapper extends TouchableWrapper {
    /**
     * In pixels, not dp.
     */
    private static int DEFAULT_BORDER_HEIGHT = 20;

    private View border;
    private View blocker;

    /**
     * When null, taps on the border do nothing.
     */
    private OnBorderClickListener onBorderClickListener;

    public interface OnBorderClickListener {
        void onBorderClicked();
    }

    public MapWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public MapWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }


    private void init() {
        this.border = new View(this.getContext());
        // RelativeLayout params because this wrapper is a RelativeLayout through
        // RoundedCornerLayout. Full width at the bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DEFAULT_BORDER_HEIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.border.setLayoutParams(params);
        this.border.setBackgroundColor(Color.GRAY);
        this.border.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBorderClickListener != null) {
                    onBorderClickListener.onBorderClicked();
                }
            }
        });

        // Clickable overlay that swallows touches while the map is disabled
        this.blocker = new View(this.getContext());
        RelativeLayout.LayoutParams blockerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.blocker.setLayoutParams(blockerParams);
        this.blocker.setClickable(true);
    }

    public void setOnBorderClickListener(OnBorderClickListener listener) {
        this.onBorderClickListener = listener;
    }

    public void setBorderHeight(int height) {
        // Edits the existing params in place. No layout request is made here.
        this.border.getLayoutParams().height = height;
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setBorderColor(@ColorRes int color) {
        this.border.setBackgroundResource(color);
    }

    /**
     * Converts the dimension resource to pixels and rounds it, so 10.6 px becomes 11. The context
     * is used only to reach resources.
     */
    public void setBorderHeight(@Dimension int dimen, Context context) {
        this.border.getLayoutParams().height
            = Math.round(context.getResources().getDimension(dimen));
    }

    public void showBorder(boolean show) {
        if (show) {
            // The border is created once and added or removed here. It is added only when it has
            // no parent yet.
            if (this.border.getParent() == null) {
                this.addView(this.border);
            }
        } else {
            this.removeView(this.border);
        }
    }

    public void enableMap(boolean enable) {
        if (enable) {
            // Removing the blocker lets touches reach the map again.
            this.removeView(this.blocker);
        } else {
            // Added last, so it sits above the map and takes its touches. It is added only when it
            // has no parent yet.
            if (this.blocker.getParent() == null) {
                this.addView(this.blocker);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The wrapper itself gets no listener. The given one fires only for taps on the blocker,
        // that is, while the map is disabled.
        this.blocker.setOnClickListener(listener);
    }
}
