/*
 * Shows the phone-number entry screen. A US-style formatter rewrites the field as the user types;
 * the Done key strips it back to digits and passes them to LoginActivity.onPhoneEntered. Shortly
 * after start the field is prefilled from the device's own line number when one can be read. The
 * formatter's beforeTextChanged records the pre-edit text and start offset, which afterTextChanged
 * uses to place the cursor after reformatting.
 */
package io.telnerex.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.ui.BaseFragment;

import java.lang.ref.WeakReference;

public class LoginPhoneFragment extends BaseFragment {
    private EditText phone;

    /**
     * Guards the one-time text-size choice so later layout passes keep the first size.
     */
    private boolean adjustedPhoneTextSize = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.telnerex__fragment_login_phone, container, false);

        phone = (EditText) contentView.findViewById(R.id.telnerex__login_phone);

        final UsPhoneNumberFormatter formatter = new UsPhoneNumberFormatter(
                new WeakReference<>(phone));
        phone.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!adjustedPhoneTextSize) {
                    // The first measured width decides: under 300 pixels gets 24sp, anything wider
                    // 30sp.
                    if (phone.getWidth() < 300) {
                        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    }
                    else {
                        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    }
                    adjustedPhoneTextSize = true;
                }
            }
        });
        phone.addTextChangedListener(formatter);
        phone.setHint(getString(R.string.telnerex__registration_phone_hint));

        phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String number = phone.getText().toString();
                    // An empty field returns false so default IME handling proceeds; otherwise the
                    // formatted text is reduced to digits, e.g. "(555) 123-4567" becomes
                    // "5551234567".
                    if (!TextUtils.isEmpty(number)) {
                        hideSoftKeyboard(phone);
                        ((LoginActivity) getActivity()).onPhoneEntered(prettyToDigits(number));
                        return true;
                    }
                }
                return false;
            }
        });

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs 100 ms after start; prefill needs a nonempty number that passes
        // isGlobalPhoneNumber, and setText goes through the formatter before the cursor moves to
        // the end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(phone);
                String number = getPhoneNumber();
                if (!TextUtils.isEmpty(number) && PhoneNumberUtils.isGlobalPhoneNumber(number)) {
                    phone.requestFocus();
                    phone.setText(number);
                    phone.setSelection(phone.length());
                }
            }
        }, 100);
    }

    /**
     * Normalises the line number to ten digits: a leading + is dropped, then a number starting
     * with 1 and longer than ten keeps its last ten, e.g. "+15551234567" gives "5551234567". An
     * exception before the number is read leaves the empty string; a null line number throws after
     * assignment and is returned as null. The caller treats both as no number via
     * TextUtils.isEmpty.
     */
    private String getPhoneNumber() {
        String number = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            number = telephonyManager.getLine1Number();
            if (number.startsWith("+")) {
                number = number.substring(1);
            }
            if (number.startsWith("1") && number.length() > 10) {
                number = number.substring(number.length() - 10);
            }
        }
        catch (Exception e) {
        }
        return number;
    }

    private String prettyToDigits(String number) {
        return number.replaceAll("[^0-9]","");
    }

    /**
     * Reformats the field in place on each edit and repositions the cursor; mFormatting blocks the
     * nested callbacks fired by its own edits to the Editable.
     */
    private class UsPhoneNumberFormatter implements TextWatcher {
        private boolean mFormatting;
        /**
         * Start offset of the last edit, recorded by beforeTextChanged.
         */
        private int mLastStartLocation;
        private String mLastBeforeText;
        private WeakReference<EditText> mWeakEditText;
        public UsPhoneNumberFormatter(WeakReference<EditText> weakEditText) {
            this.mWeakEditText = weakEditText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mLastStartLocation = start;
            mLastBeforeText = s.toString();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (!mFormatting) {
                mFormatting = true;
                // Copied to locals first because formatUsNumber's own edits fire beforeTextChanged
                // again and overwrite both fields.
                int curPos = mLastStartLocation;
                String beforeValue = mLastBeforeText;
                String currentValue = s.toString();
                String formattedValue = formatUsNumber(s);
                // On insertion the cursor keeps its distance from the end of the old text: typing
                // "4" after "(555) 123" (length 9, start 9) formats to "(555) 123-4", cursor 11 -
                // (9 - 9) = 11.
                if (currentValue.length() > beforeValue.length()) {
                    int selectionCursor = formattedValue.length() - (beforeValue.length() - curPos);
                    if (selectionCursor < 0) {
                        selectionCursor = 0;
                    }
                    mWeakEditText.get().setSelection(selectionCursor);
                } else {
                    // On deletion the cursor keeps its distance from the end of the edited text
                    // and steps back over a formatting character so it lands after a digit;
                    // removing "4" from "(555) 123-4" leaves "(555) 123-" (start 10), formatted
                    // "(555) 123", cursor 9.
                    int selectionCursor = formattedValue.length() - (currentValue.length() - curPos);
                    if (selectionCursor > 0 && !(Character.isDigit(formattedValue.charAt(selectionCursor - 1)))) {
                        selectionCursor--;
                    }
                    if (selectionCursor < 0) {
                        selectionCursor = 0;
                    }
                    mWeakEditText.get().setSelection(selectionCursor);
                }
                mFormatting = false;
            }
        }

        /**
         * Strips non-digits from the Editable itself, then groups only the parts present: 4 digits
         * give "(555) 1", 3 or fewer stay bare, and 0 or more than 10 are left as plain digits.
         * The Editable is replaced by the result, which is also returned.
         */
        private String formatUsNumber(Editable text) {
            StringBuilder formattedString = new StringBuilder();
            // Remove everything except digits
            int p = 0;
            while (p < text.length()) {
                char ch = text.charAt(p);
                if (!Character.isDigit(ch)) {
                    // p is not advanced after a delete because the next character shifts into
                    // position p.
                    text.delete(p, p+1);
                }
                else {
                    p++;
                }
            }
            // Now only digits are remaining
            String allDigitString = text.toString();

            int totalDigitCount = allDigitString.length();

            if (totalDigitCount == 0
                    || totalDigitCount > 10) {
                // Empty or longer than a US number: leave the digits unformatted
                text.clear();
                text.append(allDigitString);
                return allDigitString;
            }

            int alreadyPlacedDigitCount = 0;
            // Area code goes in parentheses
            if (totalDigitCount - alreadyPlacedDigitCount > 3) {
                formattedString
                        .append("(")
                        .append(allDigitString.substring(
                                alreadyPlacedDigitCount, 3))
                        .append(") ");
                alreadyPlacedDigitCount += 3;
            }
            // More than 3 digits left: the next 3 are followed by a dash
            if (totalDigitCount - alreadyPlacedDigitCount > 3) {
                formattedString.append(
                        allDigitString.substring(alreadyPlacedDigitCount,
                                alreadyPlacedDigitCount + 3)).append(
                        "-");
                alreadyPlacedDigitCount += 3;
            }
            // Now append all the remaining characters
            if (totalDigitCount > alreadyPlacedDigitCount) {
                formattedString.append(allDigitString
                        .substring(alreadyPlacedDigitCount));
            }
            // Move all formatted contents to Editable
            text.clear();
            text.append(formattedString.toString());
            return formattedString.toString();
        }
    }
}
