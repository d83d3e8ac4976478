/*
 * Builds a row of single-character input fields for entering a PIN and moves focus between them as
 * the user types or deletes. Attributes are read once at construction, and then initPinFields must
 * be called: it stores the InputUtils used to show and hide the keyboard, discards existing
 * children and fields, and creates numPinFields new fields. Each typed character passes through
 * the field's TextWatcher into onDigitPressed, which moves focus to the next field on a posted
 * runnable. Delete in a later field moves focus back through onKey, and Enter notifies the
 * listener. getPin joins the fields' current text.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.rider.util.InputUtils;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class PinViewLayout extends LinearLayout implements View.OnKeyListener, View.OnFocusChangeListener {

    public final static int DEFAULT_NUM_PINS = 4;

    private int pinSpacing;
    private int pinColor;
    private int pinSize;
    private Drawable pinBackground;
    private Drawable pinFocusBackground;
    private int numPinFields;
    private int pinInputType;

    private PinViewLayoutListener listener;
    private boolean hideKeyboardOnEnd = false;
    /**
     * Created on the constructing thread's looper, and used to defer the next-field focus move and
     * the delayed keyboard show until the current event has been handled.
     */
    private Handler handler = new Handler();

    /**
     * Fields in left-to-right order; a field's index drives focus navigation in onKey and
     * onDigitPressed, and the list is rebuilt on every initPinFields.
     */
    private List<SoftKeyWatcherTextView> pinFields = new ArrayList<>();

    /**
     * Set by initPinFields; resetPinFields, setError and onDigitPressed may call it, so they must
     * not run before initialization.
     */
    InputUtils inputUtils;

    public PinViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PinViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by styleable index, each falling back to a default when absent: four
        // fields, 8 px spacing, 44 px size and numeric password input.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PinViewLayout);

        try {
            numPinFields = array.getInteger(1, DEFAULT_NUM_PINS);
            pinBackground = array.getDrawable(2);
            pinFocusBackground = array.getDrawable(5);
            pinSpacing = array.getDimensionPixelOffset(6, 8);
            pinSize = array.getDimensionPixelSize(4, 44);
            pinInputType = array.getInteger(0, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            pinColor = array.getColor(3, getResources().getColor(com.mapbox.mapboxsdk.R.color.white));
        }
        finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            array.recycle();
        }
    }

    /**
     * Takes effect only at the next initPinFields; until then getNumPinFields still reports the
     * existing field count.
     */
    public void setNumPinFields(int num) {
        numPinFields = num;
    }

    public Drawable getPinBackground() {
        return pinBackground;
    }

    public void setPinBackground(Drawable pinBackground) {
        this.pinBackground = pinBackground;
    }

    public Drawable getPinFocusBackground() {
        return pinFocusBackground;
    }

    public void setPinFocusBackground(Drawable pinFocusBackground) {
        this.pinFocusBackground = pinFocusBackground;
    }

    public int getPinSpacing() {
        return pinSpacing;
    }

    public void setPinSpacing(int pinSpacing) {
        this.pinSpacing = pinSpacing;
    }

    public int getPinSize() {
        return pinSize;
    }

    public void setPinSize(int pinSize) {
        this.pinSize = pinSize;
    }

    public int getPinInputType() {
        return pinInputType;
    }

    /**
     * Unlike the other setters, this one also updates fields that already exist.
     */
    public void setPinInputType(int pinInputType) {
        this.pinInputType = pinInputType;
        for (TextView textView : pinFields) {
            textView.setInputType(pinInputType);
        }
    }

    public int getPinColor() {
        return pinColor;
    }

    public void setPinColor(int pinColor) {
        this.pinColor = pinColor;
    }

    public void setHideKeyboardOnEnd(boolean hideKeyboardOnEnd) {
        this.hideKeyboardOnEnd = hideKeyboardOnEnd;
    }

    /**
     * Fields copy background, size, spacing and color only when they are created here, so any
     * setter change to these needs a later call to this method.
     */
    public void initPinFields(InputUtils inputUtils, boolean focusFirstPin) {
        this.inputUtils = inputUtils;
        cleanupPinFields();

        for (int location = 0; location < numPinFields; location++) {
            SoftKeyWatcherTextView editText = new SoftKeyWatcherTextView(getContext());

            editText.setGravity(Gravity.CENTER);
            editText.setSelectAllOnFocus(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setVisibility(View.VISIBLE);
            editText.setBackground(pinBackground);

            // Each field is a square of pinSize + 2 * pinSpacing, plus pinSpacing margins on both
            // sides: with the defaults 44 and 8, that is a 60 px box taking 76 px of row width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pinSize + pinSpacing * 2, pinSize + pinSpacing * 2);
            layoutParams.setMargins(pinSpacing, 0, pinSpacing, 0);
            editText.setLayoutParams(layoutParams);

            // The text size is pinSize in pixels, the same value used for the inner part of the
            // box.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinSize);
            editText.setInputType(pinInputType);
            editText.setTextColor(pinColor);
            // One character at most; because select-all-on-focus selects the existing character, a
            // new keystroke replaces it instead of being rejected by the length filter.
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1) });

            addView(editText);

            pinFields.add(editText);

            editText.setOnKeyListener(this);
            editText.addTextChangedListener(new TextWatcher() {
                @Override public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        // Turns the typed character into a digit key code, so '5' maps to
                        // KEYCODE_5; a non-digit such as 'a' lands outside KEYCODE_0..KEYCODE_9,
                        // and onDigitPressed ignores it.
                        int keycode = (s.charAt(0) - '0') + KeyEvent.KEYCODE_0;
                        onDigitPressed(editText, keycode, new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
                    }
                }

                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            });
            editText.setOnFocusChangeListener(this);
            editText.setOnClickListener(v -> editText.requestFocus());
        }

        resetPinFields(focusFirstPin);
    }

    /**
     * Removes every child view, not just the PIN fields, and does so only when fields already
     * exist.
     */
    private void cleanupPinFields() {
        if (pinFields.size() > 0) {
            pinFields.clear();
            removeAllViews();
        }
    }

    /**
     * Joins the non-empty fields in order and skips blanks: fields "1", "", "3" give "13".
     */
    public String getPin() {
        String pin = "";

        for (TextView pinField : pinFields) {
            CharSequence text = pinField.getText();
            if ((text != null) && (text.length() > 0))
                pin += text.toString();
        }

        return pin;
    }

    /**
     * Counts the fields that were created, which can differ from numPinFields after
     * setNumPinFields and before initPinFields.
     */
    public int getNumPinFields() {
        return pinFields.size();
    }

    /**
     * focusFirstPin == true focuses the first field and shows the keyboard after
     * 200ms. The background is set directly because requestFocus may not fire onFocusChange when
     * the field already has focus.
     */
    public void resetPinFields(boolean focusFirstPin) {
        for (TextView pinField : pinFields)
            pinField.setText("");

        if ((numPinFields > 0) && (focusFirstPin)) {
            TextView textView = pinFields.get(0);

            textView.requestFocus();
            onFocusChange(textView, true);

            handler.postDelayed(() -> {
                inputUtils.showSoftKeyboard(textView);
            }, 200);
        }
    }

    /**
     * Shows the error on the first field only, then focuses it and opens the keyboard at once,
     * without the delay that resetPinFields uses.
     */
    public void setError(String err) {
        if (numPinFields > 0) {
            TextView textView = pinFields.get(0);
            textView.setError(err);
            textView.requestFocus();
            inputUtils.showSoftKeyboard(textView);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Timber.d("onKey %d %d %d", keyCode, event.getKeyCode(), event.getAction());
        if ((keyCode == EditorInfo.IME_ACTION_SEARCH) || (keyCode == EditorInfo.IME_ACTION_DONE) || (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Delete in any field after the first moves focus back one field and consumes the
            // event. That field's text is not cleared here, but select-all-on-focus selects it, so
            // the next digit replaces it. Delete in the first field falls through to default
            // handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int location = pinFields.indexOf(v);

                if (location > 0) {
                    TextView textView = pinFields.get(location - 1);
                    textView.requestFocus();
                    return true;
                }
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter notifies the listener but still returns false, so the field also handles
                // the key.
                if (listener != null)
                    listener.onDone();
            }
        }

        return false;
    }

    /**
     * Called from each field's TextWatcher with a synthetic key-down event built from the typed
     * character.
     */
    void onDigitPressed(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {
            final int location = pinFields.indexOf(v);

            // Clearing and then requesting focus again re-runs select-all-on-focus and the focus
            // background swap on the field that was just typed in.
            v.clearFocus();
            v.requestFocus();

            if (location >= 0) {
                if (location < pinFields.size() - 1) {
                    // Posted rather than run directly, so the focus move happens after the current
                    // text change completes; location is final so the runnable can capture it.
                    handler.post(new Runnable() {
                        @Override public void run() {
                            SoftKeyWatcherTextView textView = pinFields.get(location + 1);
                            textView.requestFocus();
                        }
                    });
                }
                else {
                    // In the last field, focus stays where it is, and the keyboard is hidden only
                    // if setHideKeyboardOnEnd(true) was called.
                    if (hideKeyboardOnEnd) {
                        inputUtils.hideSoftKeyboard((TextView) v);
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps between the two drawables; a null drawable leaves the field with no background.
        v.setBackground(hasFocus ? pinFocusBackground : pinBackground);
    }

    public void setListener(PinViewLayoutListener listener) {
        this.listener = listener;
    }

}
