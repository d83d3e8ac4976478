/*
 * Builds a row of single-character pin fields and moves focus between them as the user types or
 * deletes. The constructor reads attributes that set the count, size, spacing, color and
 * backgrounds. initPinFields must then be called to create the fields, and most setters only
 * change fields created by a later initPinFields call. Each field's text watcher turns an entered
 * character into a key code and hands it to onDigitPressed, which advances focus. The key listener
 * handles delete and enter, and the focus listener swaps backgrounds. The justDeleted flag on each
 * SoftKeyWatcherTextView is shared between the text watcher and onKey to decide whether a delete
 * steps back.
 */
package io.telnerex.internal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.util.InputUtils;

import java.util.ArrayList;
import java.util.List;

public class PinViewLayout extends LinearLayout implements View.OnKeyListener, View.OnFocusChangeListener {
    /**
     * Fallback field count when the numPinFields attribute is absent.
     */
    public static final int DEFAULT_NUM_PINS = 4;

    private PinViewLayoutListener listener;

    /**
     * Count of fields the next initPinFields builds; it can differ from pinFields.size(), which is
     * what getNumPinFields reports.
     */
    private int numPinFields;
    private Drawable pinBackground;
    private Drawable pinFocusBackground;
    private int pinSpacing;
    private int pinSize;
    private int pinInputType;
    private int pinColor;

    private List<SoftKeyWatcherTextView> pinFields;
    private boolean hideKeyboardOnEnd = false;
    InputUtils inputUtils;

    /**
     * Created on the constructing thread, which for a view is the UI thread; it is used to defer
     * focus moves and keyboard display.
     */
    private Handler handler = new Handler();

    public PinViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinFields = new ArrayList<>();
        initAttributes(context, attrs);
    }

    public PinViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pinFields = new ArrayList<>();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinViewLayout);

        try {
            numPinFields = a.getInteger(R.styleable.PinViewLayout_numPinFields, DEFAULT_NUM_PINS);
            pinBackground = a.getDrawable(R.styleable.PinViewLayout_pinBackground);
            pinFocusBackground = a.getDrawable(R.styleable.PinViewLayout_pinFocusBackground);
            // Both fallbacks are raw pixel values, not dp: spacing 8 px and size 44 px.
            pinSpacing = a.getDimensionPixelOffset(R.styleable.PinViewLayout_pinSpacing, 8);
            pinSize = a.getDimensionPixelSize(R.styleable.PinViewLayout_pinFieldSize, 44);
            pinInputType = a.getInteger(R.styleable.PinViewLayout_android_inputType, 18);
            pinColor = a.getColor(R.styleable.PinViewLayout_pinColor, getResources().getColor(R.color.white));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    /**
     * Only takes effect on the next initPinFields call; existing fields are left as they are.
     */
    public void setNumPinFields(int val) {
        numPinFields = val;
    }

    public Drawable getPinBackground() {
        return pinBackground;
    }

    /**
     * Like the other style setters except setPinInputType, this affects only fields built
     * afterwards.
     */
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
     * Unlike the other setters, this also applies the new type to fields already created.
     */
    public void setPinInputType(int pinInputType) {
        this.pinInputType = pinInputType;

        for (TextView v : pinFields) {
            v.setInputType(pinInputType);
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
     * Rebuilds every field from the current settings and replaces any existing ones; inputUtils
     * must be supplied here before setError or keyboard display can work.
     */
    public void initPinFields(InputUtils inputUtils, boolean focusFirstPin) {
        this.inputUtils = inputUtils;
        cleanupPinFields();
        for (int i = 0; i < numPinFields; i++) {

            final SoftKeyWatcherTextView textView = new SoftKeyWatcherTextView(this.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSelectAllOnFocus(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);

            textView.setVisibility(VISIBLE);
            textView.setBackground(pinBackground);

            // Each field is a square of pinSize plus spacing on both sides, with spacing again as
            // left and right margins; size 44 and spacing 8 give a 60x60 px field taking 76 px of
            // width.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(pinSize + (pinSpacing * 2), pinSize + (pinSpacing * 2));
            l.setMargins(pinSpacing, 0, pinSpacing, 0);

            textView.setLayoutParams(l);
            // Text height matches pinSize in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinSize);
            textView.setInputType(pinInputType);
            textView.setTextColor(pinColor);
            // Limits each field to one character, so a field holds at most one character at a
            // time.
            textView.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(1)
            });

            this.addView(textView);
            pinFields.add(textView);

            textView.setOnKeyListener(this);

            textView.addTextChangedListener(new android.text.TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int val;
                    if (s.length() > 0) {
                        textView.justDeleted = false;
                        // Maps the character to a key code relative to KEYCODE_0, so '7' becomes
                        // KEYCODE_7; a non-digit lands outside KEYCODE_0..KEYCODE_9,
                        // onDigitPressed ignores it, and focus stays put.
                        val = s.charAt(0) - '0' + KeyEvent.KEYCODE_0;
                        onDigitPressed(textView, val, new KeyEvent(KeyEvent.ACTION_DOWN, val));
                    } else {
                        // Marks that this field was just emptied; onKey reads this to decide how
                        // the next delete is handled.
                        textView.justDeleted = true;
                    }
                }

            });
            textView.setOnFocusChangeListener(this);

            // Tapping a field gives it focus, which with select-all-on-focus selects its character
            // for replacement.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.requestFocus();
                }
            });
        }

        // Clears the new fields and optionally focuses the first.
        resetPinFields(focusFirstPin);
    }

    private void cleanupPinFields() {
        // Runs only when fields exist; removeAllViews then drops every child of this layout, not
        // just the pins.
        if (pinFields.size() > 0) {
            pinFields.clear();
            this.removeAllViews();
        }
    }

    /**
     * Concatenates non-empty fields in order and skips blanks, so fields 1, empty, 3, 4 yield 134;
     * returns an empty string when no field has text.
     */
    public String getPin() {
        String retval = "";
        for (TextView v : pinFields) {
            CharSequence text = v.getText();
            if (text != null && text.length() > 0) {
                retval += text.toString();
            }
        }
        return retval;
    }

    /**
     * Reports the fields actually built, not the configured numPinFields.
     */
    public int getNumPinFields() {
        return pinFields.size();
    }

    public void resetPinFields(boolean focusFirstPin) {
        // Reset the pins.
        for (TextView v : pinFields) {
            v.setText("");
        }
        // Focus the first pin and show the keyboard.
        if (numPinFields > 0 && focusFirstPin) {
            final TextView textView = pinFields.get(0);
            textView.requestFocus();
            // Sets the focus background directly in addition to the focus listener.
            onFocusChange(textView, true);
            // The keyboard is shown 200 ms later through the handler rather than immediately; this
            // relies on inputUtils from initPinFields.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputUtils.showSoftKeyboard(textView);
                }
            }, 200);
        }
    }

    /**
     * Shows the error on the first field only, focuses it and opens the keyboard; it does nothing
     * when numPinFields is zero.
     */
    public void setError(String error) {
        if (numPinFields > 0) {
            TextView textView = pinFields.get(0);
            textView.setError(error);
            textView.requestFocus();
            this.inputUtils.showSoftKeyboard(textView);
        }
    }

    @Override
    public boolean onKey(final View view, int keyCode, KeyEvent event) {
        // Delete moves back to the previous pin; Enter reports that input is done.
        if ((keyCode == EditorInfo.IME_ACTION_SEARCH) || (keyCode == EditorInfo.IME_ACTION_DONE) || (event.getAction() == MotionEvent.ACTION_DOWN)) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // A delete in the first field (index 0), or in a view not in the list (index -1),
                // falls through to return false so normal handling runs.
                int i = pinFields.indexOf(view);
                if (i > 0) {
                    SoftKeyWatcherTextView currentView = pinFields.get(i);
                    // If the field was not just emptied, focus steps back and the previous pin is
                    // cleared; if it was, the delete only resets the flag, so the next delete
                    // steps back.
                    if (!currentView.justDeleted) {
                        TextView previousView = pinFields.get(i - 1);

                        previousView.requestFocus();
                        // Clear the previous pin.
                        previousView.setText("");
                    } else {
                        currentView.justDeleted = false;
                    }
                    // Consumed for any field after the first so the default delete handling does
                    // not run.
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter notifies the listener but still returns false, so default handling also
                // runs.
                if (listener != null) {
                    listener.onDone();
                }
            }
        }
        return false;
    }

    /**
     * Called from each field's text watcher with a synthetic key-down event built from the entered
     * character.
     */
    void onDigitPressed(View v, int digit, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (digit >= KeyEvent.KEYCODE_0 && digit <= KeyEvent.KEYCODE_9) {
                final int viewIndex = pinFields.indexOf(v);
                v.clearFocus();
                v.requestFocus();

                if (viewIndex >= 0) {
                    if (viewIndex < pinFields.size() - 1) {
                        // Focus moves to the next field on a later pass of the handler instead of
                        // inside the text change callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyWatcherTextView nextView = pinFields.get(viewIndex + 1);
                                nextView.requestFocus();
                            }
                        });
                    } else if (hideKeyboardOnEnd) {
                        inputUtils.hideSoftKeyboard((TextView) v);
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Also called directly by resetPinFields; a null drawable removes the background.
        view.setBackground(focused ? pinFocusBackground : pinBackground);
    }

    public void setListener(PinViewLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to learn when Enter is pressed in any field.
     */
    public interface PinViewLayoutListener {
        public void onDone();
    }
}
