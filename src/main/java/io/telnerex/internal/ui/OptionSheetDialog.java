/*
 * A borderless dialog that lists tappable actions under an HTML title and details, assembled
 * through its nested Builder. The first option fills the row already defined in the layout, and
 * each later option copies that row's params, padding, icon params and text style into new views
 * added to the actions container. show and dismiss track an open or closed state so that repeated
 * show calls are ignored, and Builder.isShown reads that state. Tapping any row dismisses the
 * dialog and runs its listener: the first row dismisses first, later rows run the listener first.
 */
package io.telnerex.internal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.util.Utils;

public class OptionSheetDialog extends Dialog {

    TextView optionTitle;
    TextView optionDetails;
    LinearLayout actionsLayout;
    LinearLayout actionsItemLayout;
    ImageView actionsIcon;
    TextView actionsItem;
    /**
     * Becomes true once the first option has filled the layout's own row; later calls then build
     * new rows.
     */
    boolean optionAdded = false;
    /**
     * Starts closed so the first show goes through; only show and dismiss change it.
     */
    OptionSheetDialog.DialogState state = DialogState.DIALOG_CLOSED;

    /**
     * Private, so dialogs are made only by Builder.
     */
    private OptionSheetDialog(Activity activity) {
        super(activity, R.style.Theme_RidersLicense);
        init(activity);
    }

    private void init(Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Color 0 is fully transparent, so only the layout's own background shows.
        Drawable d = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(d);

        setContentView(R.layout.telnerex__dialog_option_sheet);

        optionTitle = (TextView) findViewById(R.id.option_title);
        optionDetails = (TextView) findViewById(R.id.option_details);
        actionsLayout = (LinearLayout) findViewById(R.id.option_actions_layout);
        actionsItemLayout = (LinearLayout) findViewById(R.id.option_actions_item_layout);
        actionsIcon = (ImageView) findViewById(R.id.option_actions_icon);
        actionsItem = (TextView) findViewById(R.id.option_actions_item);

        // Override style text colors for relevant attrs
        TypedArray styledAttributes = null;

        // Index 1, the secondary color attribute, sets the action text color below.
        int[] attrs = { Utils.getIdentifier(activity, "telnerex_primaryColor", "attr"),
                        Utils.getIdentifier(activity, "telnerex_secondaryColor", "attr")};

        styledAttributes = activity.getTheme().obtainStyledAttributes(attrs);

        try {
            // Falls back to the bundled teal color when the theme lacks the attribute; if the
            // lookup throws, the layout's own color stays.
            int resourceColor = styledAttributes.getResourceId(1, R.color.telnerex__teal_rs_v3);
            actionsItem.setTextColor(activity.getResources().getColor(resourceColor));
        } catch (Exception e) {
        } finally {
            styledAttributes.recycle();
        }
    }

    public void show() {
        // A show while already open does nothing; the state returns to closed only through
        // dismiss.
        if (state == DialogState.DIALOG_CLOSED) {
            state = DialogState.DIALOG_OPEN;
            super.show();
        }
    }

    public void dismiss() {
        // Marks the dialog closed before delegating, so a later show opens it again.
        state = DialogState.DIALOG_CLOSED;
        super.dismiss();
    }

    /**
     * Icon 0 means the row has no icon.
     */
    private void addOption(String text, boolean emphasis, final View.OnClickListener listener) {
        addOption(0, text, emphasis, listener);
    }

    private void addOption(int icon, String text, boolean emphasis, final View.OnClickListener listener) {
        if (!optionAdded) {
            // Any positive value is used as a drawable resource id; 0 or a negative value hides
            // the icon view.
            if (icon > 0) {
                actionsIcon.setVisibility(View.VISIBLE);
                actionsIcon.setBackgroundResource(icon);
            } else {
                actionsIcon.setVisibility(View.GONE);
            }

            actionsItem.setText(text);

            // bold, larger text when emphasized
            if (emphasis) {
                // When not emphasized, the first row keeps the size and typeface from the XML.
                actionsItem.setTypeface(null, Typeface.BOLD);
                actionsItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            }

            actionsItem.setTag(0);

            actionsItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the listener runs, so the listener already sees the dialog
                    // closed.
                    dismiss();
                    if (listener != null)
                        listener.onClick(v);
                }
            });

            optionAdded = true;
        } else {
            /* additional item, copies attributes from the item already in the xml */
            LinearLayout  linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(actionsItemLayout.getOrientation());
            // Orientation, params and padding are copied so that added rows line up with the first
            // one.
            linearLayout.setLayoutParams(actionsItemLayout.getLayoutParams());
            linearLayout.setPadding(
                    actionsItemLayout.getPaddingLeft(),
                    actionsItemLayout.getPaddingTop(),
                    actionsItemLayout.getPaddingRight(),
                    actionsItemLayout.getPaddingBottom());

            // Centered whatever gravity the XML row uses.
            linearLayout.setGravity(Gravity.CENTER);
            actionsLayout.addView(linearLayout);

            /* icon item copied */
            if (icon > 0) {
                ImageView iconView = new ImageView(getContext());
                iconView.setBackgroundResource(icon);
                iconView.setLayoutParams(actionsIcon.getLayoutParams());
                linearLayout.addView(iconView);
            }

            /* text item copied */
            TextView txtView = new TextView(getContext());
            txtView.setLayoutParams(actionsItem.getLayoutParams());
            // getTextSize returns pixels, so COMPLEX_UNIT_PX carries the size over unchanged.
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionsItem.getTextSize());
            txtView.setTypeface(actionsItem.getTypeface(), actionsItem.getTypeface().getStyle());
            // Copies the color that init set on the first row from the theme.
            txtView.setTextColor(actionsItem.getCurrentTextColor());
            txtView.setText(text);

            // bold, larger text when emphasized
            if (emphasis) {
                txtView.setTypeface(null, Typeface.BOLD);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            } else {
               txtView.setTypeface(null, Typeface.NORMAL);
               txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            }

            linearLayout.addView(txtView);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Later rows run the listener before dismissing, the reverse of the first row.
                    if (listener != null)
                        listener.onClick(v);
                    dismiss();
                }
            });
        }
    }

    /**
     * Parsed as HTML, so tags such as b are rendered and literal angle brackets must be escaped.
     */
    private void setOptionTitle(String title) {
        optionTitle.setText(Html.fromHtml(title));
    }

    private void showOptionTitle(boolean show) {
        optionTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setOptionDetails(String details) {
        optionDetails.setText(Html.fromHtml(details));
    }

    private void showOptionDetails(boolean show) {
        optionDetails.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog is created right away in the Builder constructor, so each builder owns exactly
     * one dialog.
     */
    public static Builder builder(Activity context) {
        return new Builder(context);
    }

    enum DialogState {
        DIALOG_OPEN,
        DIALOG_CLOSED
    }

    /**
     * Each setter writes straight into the dialog's views, so calls made after show change the
     * visible dialog.
     */
    public static final class Builder {

        OptionSheetDialog dialog;

        private Builder(Activity context) {
            dialog = new OptionSheetDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setOptionTitle(title);
            return this;
        }

        public Builder hideTitle() {
            dialog.showOptionTitle(false);
            return this;
        }

        public Builder setDetails(String details) {
            dialog.setOptionDetails(details);
            return this;
        }

        public Builder hideDetails() {
            dialog.showOptionDetails(false);
            return this;
        }

        public Builder addOption(String option, boolean emphasis, View.OnClickListener listener) {
            dialog.addOption(option, emphasis, listener);
            return this;
        }

        /**
         * Options added with an icon are never emphasized.
         */
        public Builder addOption(int icon, String option, View.OnClickListener listener) {
            dialog.addOption(icon, option, false, listener);
            return this;
        }

        /**
         * Reads this class's state field, which is true from show until dismiss is called through
         * this class.
         */
        public boolean isShown() {
            return dialog.state == DialogState.DIALOG_OPEN;
        }

        public OptionSheetDialog show() {
            dialog.show();
            return dialog;
        }

        /**
         * Returns the dialog without showing it.
         */
        public OptionSheetDialog build() {
            return dialog;
        }

        public void close() {
            dialog.dismiss();
        }
    }
}
