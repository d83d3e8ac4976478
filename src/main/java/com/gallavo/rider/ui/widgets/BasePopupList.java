/*
 * Base for themed popup dialogs with a title, OK and Cancel buttons, and a subclass layout
 * inflated into a placeholder. The constructor builds the whole view tree once. After that,
 * titles, button icons and button visibility can be changed. A click on Cancel reports the current
 * data to the listener and dismisses. A click on OK first asks the subclass to save; only if that
 * succeeds and OK is enabled does the dialog report the data and dismiss.
 */
package com.gallavo.rider.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import org.trimet.mt.mobiletickets.R;

public abstract class BasePopupList<T> extends Dialog implements  PopupViewInterface, View.OnClickListener {

    /**
     * May stay null. Both click paths check it before calling it.
     */
    protected BasePopupListListenerInterface<T> mListener;
    private int childResourceLayoutID = 0;

    protected Button cancelButton;
    protected Button okButton;
    private ViewGroup okButtonWrapper;

    private ViewGroup cancelButtonWrapper;
    /**
     * True only while the cancel icon is the close_button drawable. Subclasses can read it to tell
     * a close action from a cancel.
     */
    protected boolean cancelButtonClose = false;

    /**
     * The value handed to the listener on both close and OK. Subclasses are expected to update it
     * inside saveData.
     */
    protected T data;

    /**
     * Tracks whether each button is currently attached, so showing an already visible button does
     * not add it to its wrapper a second time.
     */
    private Boolean isShowingCancelButton;
    private Boolean isShowingOkButton;

    private AutoSizeTextView titleTextView;

    /**
     * Returning false keeps the dialog open and suppresses onOk.
     */
    protected abstract boolean saveData();

    public BasePopupList(Context context, int layout) {
        super(context, R.style.DialogTheme);
        childResourceLayoutID = layout;
        init();
    }

    private void init() {

        // The window feature has to be requested before setContentView, or the platform rejects
        // it. Inflating the child layout has to come after setContentView, because the placeholder
        // only exists once the base layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.popup_view_layout);
        String gotham_font_path = getContext().getString(R.string.gotham_book_path);
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), gotham_font_path);

        titleTextView = ((AutoSizeTextView) findViewById(R.id.popupTitle));
        titleTextView.setTypeface(type);

        cancelButton = ((Button) findViewById(R.id.popupCancel));
        cancelButton.setOnClickListener(this);

        okButton = ((Button) findViewById(R.id.popupOk));
        okButton.setOnClickListener(this);

        cancelButtonWrapper = (ViewGroup) findViewById(R.id.popupCancelWrapper);
        okButtonWrapper = (ViewGroup) findViewById(R.id.okButtonWrapper);

        getLayoutInflater().inflate(childResourceLayoutID, getPlaceHolder());

        isShowingCancelButton = true;
        isShowingOkButton = true;
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(Html.fromHtml(title));
    }

    /**
     * Sets cancel button to custom icon.
     *
     * @param id the id of the cancel button icon
     */
    public void setCancelButton(int id) {
        if (id == R.drawable.close_button) {
            cancelButtonClose = true;
        } else {
            cancelButtonClose = false;
        }

        // Loads the drawable through the resources each time. Any id other than close_button
        // clears the close flag.
        cancelButton.setBackground(getContext().getResources().getDrawable(id));
    }

    /**
     * set whether you want to show ok button
     *
     * @param show sets visibility of ok button
     */
    public void showOkButton(Boolean show) {
        // Hiding detaches the button from its wrapper instead of changing its visibility, and
        // showing it re-attaches it at the end of the wrapper's children.
        if (!show) {
            okButtonWrapper.removeView(okButton);
        } else {
            if (!isShowingOkButton) {
                okButtonWrapper.addView(okButton);
            }
        }
        isShowingOkButton = show;
    }

    /**
     * set whether you want to show cancel button
     *
     * @param show sets visibility of cancel button
     */
    public void showCancelButton(Boolean show) {
        if (!show) {
            cancelButtonWrapper.removeView(cancelButton);
        } else {
            if (!isShowingCancelButton) {
                cancelButtonWrapper.addView(cancelButton);
            }
        }
        isShowingCancelButton = show;
    }

    /**
     * Gets the data stored in this view.
     */
    public T getData() {
        return data;
    }

    /**
     * Sets the data stored in this view.
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Cancel always dismisses. OK runs saveData before checking isEnabled, so saving happens even
     * when the button ends up not dismissing.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            if (mListener != null) {
                mListener.onClose(data);
            }
            this.dismiss();
        } else if (v == okButton) {
            if (saveData()) {
                if (okButton.isEnabled()) {
                    if (mListener != null) {
                        mListener.onOk(data);
                    }
                    this.dismiss();
                }
            }
        }
    }

    @Override
    public void setOpen() {

    }

    @Override
    public void setClose() {

    }

    public void setListener(BasePopupListListenerInterface<T> listener) {
        mListener = listener;
    }

    /**
     * Looked up on every call. The ID has to exist in popup_view_layout, because init inflates the
     * child layout into it.
     */
    protected ViewGroup getPlaceHolder() {
        return (ViewGroup) findViewById(R.id.placeHolder);
    }
}
