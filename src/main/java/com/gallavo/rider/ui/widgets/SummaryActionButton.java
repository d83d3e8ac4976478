/*
 * Shows a label and an icon on an oval background with a border, configured from styled
 * attributes. Clicks on any part are reported to one listener, with the button itself as the
 * source. A spinner ImageView is kept over the icon's bounds and rotated while loading. During
 * loading the button is disabled and clicks are dropped.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class SummaryActionButton extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.summary_action_label)
    TextView labelTextView;
    @BindView(R.id.summary_action_icon)
    ImageView iconImageView;
    @BindView(R.id.summary_action_loading)
    ImageView loadingIndicator;

    private GradientDrawable backgroundCircle;

    /**
     * The caller's listener. The view's own listener is always this object, so every click passes
     * through onClick's enabled check.
     */
    private OnClickListener clickListener;

    public SummaryActionButton(Context context) {
        super(context);
        init(null);
    }

    public SummaryActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void setBackgroundVisibility(boolean value) {
        if (value) {
            iconImageView.setBackground(backgroundCircle);
        } else {
            iconImageView.setBackground(null);
        }

    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.summary_action_item, this, true);
        float stroke = 2.0f;

        // Without attributes (the one-argument constructor) or in the layout editor, the views are
        // not bound and backgroundCircle stays null. The setters that touch them therefore need
        // attribute-based construction.
        if ((attrs == null) || (isInEditMode())) {
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SummaryActionButton, 0, 0);

        ButterKnife.bind(this);
        try {
            // The label at index 0 must be present, since its text is upper-cased with no null
            // check.
            labelTextView.setText(attributes.getString(0).toUpperCase());
            iconImageView.setImageDrawable(attributes.getDrawable(1));

            // Attribute indices: 0 label, 1 icon, 2 fill colour (default transparent), 3 stroke
            // width (default 2 px), 4 label size in pixels (default 20), 5 icon padding (default
            // 5). The stroke is truncated to whole pixels, so 2.7 becomes 2.
            backgroundCircle = new GradientDrawable();
            backgroundCircle.setShape(GradientDrawable.OVAL);
            stroke = attributes.getDimension(3, stroke);
            backgroundCircle.setStroke((int)stroke, getResources().getColor(R.color.main_action_button_border_color));
            backgroundCircle.setColor(attributes.getColor(2, getResources().getColor(io.telnerex.R.color.transparent)));
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(4, 20));

            int padding = (int)attributes.getDimension(5, 5);
            iconImageView.setPadding(padding, padding, padding, padding);
        } finally {
            attributes.recycle();
        }
        // The label, the icon and the layout all route to onClick, so a tap anywhere reaches the
        // same listener.
        labelTextView.setOnClickListener(this);
        iconImageView.setOnClickListener(this);
        super.setOnClickListener(this);

        iconImageView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Copies the icon's new bounds onto the spinner after every layout of the icon,
                // keeping the spinner exactly over it.
                loadingIndicator.setLeft(left);
                loadingIndicator.setTop(top);
                loadingIndicator.setRight(right);
                loadingIndicator.setBottom(bottom);
            }

        });

    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Re-registering this keeps clicks routed through onClick; the given listener is only
        // stored.
        super.setOnClickListener(this);
        this.clickListener = listener;
    }

    public void setLabelSize(int size) {
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setStrokeWidth(int width) {
        backgroundCircle.setStroke(width, getResources().getColor(R.color.main_action_button_border_color));
    }

    public void setLabel(CharSequence label) {
        labelTextView.setText(label);
    }

    public void setLabel(Spanned label) {
        labelTextView.setText(label);
    }

    public void setIcon(int resource) {
        iconImageView.setImageDrawable(getContext().getResources().getDrawable(resource));
    }

    public void setBackgroundColor(int background) {
        backgroundCircle.setColor(background);
    }

    private void initLoadingIndicator() {
    }

    public void onClick(View v) {
        // The label and icon stay enabled while loading, so the disabled state is checked here.
        if (clickListener != null && isEnabled()) {
            // Passes the button itself, not the tapped child, as the source view.
            clickListener.onClick(this);
        }
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The spinner is left out, so its visibility stays as startLoadingIndicator or
        // stopLoadingIndicator set it.
        labelTextView.setVisibility(visibility);
        iconImageView.setVisibility(visibility);
    }

    public void startLoadingIndicator() {
        initLoadingIndicator();
        // Disabling first makes onClick ignore taps until stopLoadingIndicator enables the button
        // again.
        this.setEnabled(false);
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_360);

        loadingIndicator.startAnimation(rotation);
        loadingIndicator.setVisibility(VISIBLE);
    }

    public void stopLoadingIndicator() {
        loadingIndicator.setVisibility(INVISIBLE);
        loadingIndicator.clearAnimation();
        this.setEnabled(true);
    }
}
