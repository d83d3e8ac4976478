/*
 * Builds a dialog with a title, optional detail text, and either a list of tappable options or a
 * two-button OK/Cancel row. Callers get a Builder from builder(context), which creates the dialog
 * straight away and writes the title and details directly into its views. Options are only queued,
 * and build() turns them into views. When exactly two options are queued and the details view is
 * visible, build() fills the button row; otherwise it fills the option list. A state field makes
 * repeated show() calls no-ops until dismiss(), which also runs any registered dismiss action.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class OptionSheetDialog extends Dialog {

    /**
     * These view fields are filled by ButterKnife.bind in init(). They are null until then and
     * again after the binding is unbound.
     */
    @BindView(R.id.option_title) TextView optionTitle;
    @BindView(R.id.option_title_divider) View optionsDivider;
    @BindView(R.id.option_details) TextView optionDetails;
    @BindView(R.id.option_actions_layout) LinearLayout actionsLayout;

    @BindView(R.id.option_actions_divider_top) ImageView topDivider;
    @BindView(R.id.option_actions_divider) ImageView actionsDivider;


    /**
     * The one option row declared in the layout. The first option fills it, and every later option
     * gets a new row that copies its layout settings.
     */
    @BindView(R.id.option_actions_item_layout) LinearLayout actionsItemLayout;
    @BindView(R.id.option_actions_icon) ImageView actionsIcon;
    @BindView(R.id.option_actions_item) TextView actionsItem;

    @BindView(R.id.okay_cancel_buttons_group) LinearLayout okayCancelGroup;
    @BindView(R.id.cancel_button) TextView cancelButton;
    @BindView(R.id.success_button) TextView successButton;


    /**
     * Stays false until the first option has filled the layout's own row. After that, each
     * addOption call builds a fresh row instead.
     */
    boolean optionAdded = false;

    /**
     * Tracks whether the window is open, so show() opens it only once between dismissals.
     * Builder.isShown() also reads it.
     */
    DialogState state = DialogState.DIALOG_CLOSED;

    /**
     * Optional callback run inside every dismiss(). It is set through the builder and cleared by
     * removeDismissAction().
     */
    private Runnable dismissAction = null;

    // Construct via builder
    private OptionSheetDialog(final Context context) {
        super(context, R.style.DialogTheme);
        init();
    }


    private void init() {

        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Transparent window background
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Content must be set before ButterKnife.bind, because the binding looks the views up in
        // the window's decor view and fails if a required one is missing. The window feature above
        // must be requested before content is added.
        this.setContentView(R.layout.dialog_option_sheet);
        ButterKnife.bind(this);

        // The font path comes from a string resource, and only the title uses this typeface, in
        // bold.
        String fontPath = getContext().getString(R.string.gotham_book_path);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontPath);

        optionTitle.setTypeface(font, Typeface.BOLD);

    }

    @Override
    public void show() {
        // A second show() while the state is OPEN only logs, so the window is not shown twice.
        if (state == DialogState.DIALOG_CLOSED) {
            Timber.d("show() dialog closed so open it");
            state = DialogState.DIALOG_OPEN;
            super.show();
        } else {
            Timber.d("show() dialog open so do nothing");
        }
    }

    @Override
    public void dismiss() {
        if (state == DialogState.DIALOG_CLOSED) {
            Timber.d("dismiss() dialog state is CLOSED");
        } else if (state == DialogState.DIALOG_OPEN) {
            Timber.d("dismiss() dialog state is OPEN");
        }

        // The state is reset before the action runs, so an action that checks isShown() sees the
        // dialog as closed. The action runs on every call, including when the state was already
        // CLOSED.
        state = DialogState.DIALOG_CLOSED;
        if (dismissAction != null) {
            dismissAction.run();
        }
        super.dismiss();
    }

    /**
     * The button row is shown only when the details view is visible; otherwise the row is hidden
     * and the option list is shown instead. A click runs the listener first, if one was given, and
     * then dismisses.
     */
    private void addSuccessButton(String text, boolean boldText, final View.OnClickListener listener) {
        if (optionDetails.getVisibility() == View.VISIBLE) {
            okayCancelGroup.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
        } else {
            okayCancelGroup.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
        }

        successButton.setText(text);
        if (boldText) {
            successButton.setTypeface(null, Typeface.BOLD);
        } else {
            successButton.setTypeface(null, Typeface.NORMAL);
        }

        successButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }

            dismiss();
        });
    }

    private void addDissmissAction(Runnable runnable) {
        dismissAction = runnable;
    }

    public void removeDismissAction() {
        dismissAction = null;
    }

    /**
     * Follows the same visibility rule and click order as addSuccessButton, and also forces the
     * cancel button itself to be visible.
     */
    private void addCancelButton(String text, boolean boldText, final View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        if (optionDetails.getVisibility() == View.VISIBLE) {
            okayCancelGroup.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
        } else {
            okayCancelGroup.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
        }

        cancelButton.setText(text);
        if (boldText) {
            cancelButton.setTypeface(null, Typeface.BOLD);
        } else {
            cancelButton.setTypeface(null, Typeface.NORMAL);
        }

        cancelButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }

            dismiss();
        });
    }


    /**
     * Passes icon id 0, which the other overload treats as no icon because it shows icons only for
     * ids above zero.
     */
    private void addOption(String text, boolean boldText, final View.OnClickListener listener) {
        addOption(0, text, boldText, listener);
    }

    private void addOption(int imageResId, String text, boolean boldText, final View.OnClickListener listener) {
        // The first option reuses the layout's own row, icon and text view. Later options are
        // built in the else branch.
        if (!optionAdded) {

            // Set icon and text
            if (imageResId > 0) {
                actionsIcon.setVisibility(View.VISIBLE);
                actionsIcon.setBackgroundResource(imageResId);
            } else {
                actionsIcon.setVisibility(View.GONE);
            }
            actionsItem.setText(text);
            if (boldText) {
                actionsItem.setTypeface(null, Typeface.BOLD);
                actionsItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            actionsItem.setTag(0);

            // Set itemClick listener
            actionsItemLayout.setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            });

            optionAdded = true;

            // Only hide top divider if the options are directly below the header
            if (optionDetails.getVisibility() != View.VISIBLE) {
                topDivider.setVisibility(View.GONE);
            }

        } else {
            // Each later option gets a new row that copies the orientation, layout params and
            // padding of the template row. It is centred and appended to actionsLayout after the
            // rows and dividers already there.
            LinearLayout actionItemLayoutCopy = new LinearLayout(getContext());

            actionItemLayoutCopy.setOrientation(actionsItemLayout.getOrientation());
            actionItemLayoutCopy.setLayoutParams(actionsItemLayout.getLayoutParams());
            actionItemLayoutCopy.setPadding(
                    actionsItemLayout.getPaddingLeft(),
                    actionsItemLayout.getPaddingTop(),
                    actionsItemLayout.getPaddingRight(),
                    actionsItemLayout.getPaddingBottom());
            actionItemLayoutCopy.setGravity(Gravity.CENTER);
            actionsLayout.addView(actionItemLayoutCopy);

            // An icon view is added only for ids above zero, and it shares the template icon's
            // layout params.
            if (imageResId > 0) {
                ImageView iconCopy = new ImageView(getContext());
                iconCopy.setBackgroundResource(imageResId);
                iconCopy.setLayoutParams(actionsIcon.getLayoutParams());

                actionItemLayoutCopy.addView(iconCopy);
            }

            // The copy starts from the template text's size, typeface and colour, then sets its
            // style from boldText and its size to 18dp in both branches.
            TextView titleCopy = new TextView(getContext());
            titleCopy.setLayoutParams(actionsItem.getLayoutParams());
            titleCopy.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionsItem.getTextSize());
            titleCopy.setTypeface(actionsItem.getTypeface(), actionsItem.getTypeface().getStyle());
            titleCopy.setTextColor(actionsItem.getCurrentTextColor());
            titleCopy.setText(text);
            if (boldText) {
                titleCopy.setTypeface(null, Typeface.BOLD);
                titleCopy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                titleCopy.setTypeface(null, Typeface.NORMAL);
                titleCopy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            actionItemLayoutCopy.addView(titleCopy);

            // A divider follows each added row. It reuses the template divider's background and
            // layout params at 20% opacity.
            ImageView dividerCopy = new ImageView(getContext());
            dividerCopy.setBackground(actionsDivider.getBackground());
            dividerCopy.setLayoutParams(actionsDivider.getLayoutParams());
            dividerCopy.setAlpha(0.2f);
            actionsLayout.addView(dividerCopy);

            actionItemLayoutCopy.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(view);
                }

                dismiss();
            });
        }
    }

    /**
     * The title is parsed as HTML, so markup such as bold tags renders instead of showing as text.
     */
    private void setOptionTitle(String title) {
        optionTitle.setText(Html.fromHtml(title));
    }

    private void showOptionTitle(boolean visible) {
        optionTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        optionsDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setOptionDetails(String details) {
        optionDetails.setText(Html.fromHtml(details));
    }

    /**
     * With showHTML true the text is parsed as HTML and links in it become tappable. With false it
     * is shown literally, tags included.
     */
    private void setOptionDetails(String details, boolean showHTML) {
        if (showHTML) {
            optionDetails.setText(Html.fromHtml(details));
            optionDetails.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            optionDetails.setText(details);
        }
    }

    private void showOptionDetails(boolean visible) {
        optionDetails.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Static Builder class for OptionSheetDialog
     */
    public static final class Builder {

        /**
         * The dialog exists from the moment the Builder is constructed, so title and details
         * setters write straight into its views.
         */
        OptionSheetDialog dialog;
        private String details = null;
        /**
         * Options kept in the order added. Nothing is rendered until build() reads them.
         */
        private List<OptionButtonData> options = new ArrayList<>();

        // Construct via static builder method
        private Builder(final Context context) {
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

        /**
         * Parses the details as HTML but does not make links tappable; use the two-argument
         * overload for that.
         */
        public Builder setDetails(String details) {
            this.details = details;
            dialog.setOptionDetails(details);
            return this;
        }

        public Builder setDetails(String details, boolean showHTML) {
            this.details = details;
            dialog.setOptionDetails(details, showHTML);
            return this;
        }

        public Builder hideDetails() {
            dialog.showOptionDetails(false);
            return this;
        }

        /**
         * A text-only option keeps iconId 0, which leads to no icon in build().
         */
        public Builder addOption(String text, final boolean boldText, final View.OnClickListener listener) {
            options.add(new OptionButtonData(text, boldText, listener));
            return this;
        }

        public Builder addDismissAction(Runnable runnable) {
            dialog.addDissmissAction(runnable);
            return this;
        }

        /**
         * An option with an icon always has isBold false.
         */
        public Builder addOption(int resId, String text, final View.OnClickListener listener) {
            options.add(new OptionButtonData(resId, text, listener));
            return this;
        }

        /**
         * Returns true if this dialog is visible to the user
         */
        public boolean isShown() {
            return dialog.state == DialogState.DIALOG_OPEN;
        }

        /**
         * Shows the bottom sheet dialog but Builder can still use .close() instead of dismiss()
         */
        public OptionSheetDialog show() {
            this.dialog.show();
            return this.dialog;
        }

        public OptionSheetDialog build() {


            // Exactly two options with the details shown become an OK/Cancel pair instead of a
            // list. If the first text is "cancel" or "no" (any case) it becomes cancel and the
            // second success; otherwise the first is success and the second cancel.
            if (options.size() == 2 && dialog.optionDetails.getVisibility() == View.VISIBLE) {

                // Example: queued "No" then "Yes" with details visible gives a cancel button "No"
                // and a success button "Yes". "OK" then "Cancel" gives success "OK" and cancel
                // "Cancel". Three options would go to the list branch instead.
                String firstButton = options.get(0).text;
                if (firstButton.equalsIgnoreCase("cancel") || firstButton.equalsIgnoreCase("no")) {
                    dialog.addCancelButton(firstButton, options.get(0).isBold, options.get(0).listener);

                    dialog.addSuccessButton(options.get(1).text, options.get(1).isBold, options.get(1).listener);
                } else {

                    dialog.addSuccessButton(options.get(0).text, options.get(0).isBold, options.get(0).listener);

                    dialog.addCancelButton(options.get(1).text, options.get(1).isBold, options.get(1).listener);
                }

            } else {
                // Options are added in queue order. Each one without a positive iconId ends up
                // without an icon in either addOption overload.
                for (int i = 0; i < options.size(); i++) {
                    int resId = options.get(i).iconId;
                    String text = options.get(i).text;
                    final View.OnClickListener listener = options.get(i).listener;
                    final boolean boldText = options.get(i).isBold;
                    if (resId == -1) {
                        dialog.addOption(text, boldText, listener);
                    } else {
                        dialog.addOption(resId, text, boldText, listener);
                    }
                }
            }

            // Returns the same dialog instance the builder has held all along. It is not shown
            // here.
            return this.dialog;
        }

        /**
         * Closes this dialog
         */
        public void close() {
            // Goes through dismiss(), so the state resets and any dismiss action runs.
            dialog.dismiss();
        }

        /**
         * One queued option, holding its text, bold flag, icon id and click listener until build()
         * renders it.
         */
        public class OptionButtonData {
            String text;
            boolean isBold;
            int iconId;
            View.OnClickListener listener;

            public OptionButtonData(String text, boolean isBold, View.OnClickListener listener) {
                this.text = text;
                this.isBold = isBold;
                this.listener = listener;
            }

            public OptionButtonData(int iconId, String text, View.OnClickListener listener) {
                this.iconId = iconId;
                this.text = text;
                this.listener = listener;
            }
        }
    }

    /**
     * Static method that returns a Builder for creating the OptionSheetDialog
     */

    public static Builder builder(final Context context) {
        return new Builder(context);
    }

    /**
     * The two states that show() and dismiss() switch between, also read by Builder.isShown().
     */
    enum DialogState {
        DIALOG_OPEN,
        DIALOG_CLOSED
    }
}
