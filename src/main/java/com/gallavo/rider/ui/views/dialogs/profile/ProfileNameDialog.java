/*
 * Shows a dialog for editing a first and last name, keeping the working pair in the inherited data
 * field and enabling OK only when the edit is worth saving. The constructor binds the views,
 * injects InputUtils, seeds data and the old names, and limits both fields to letters and spaces
 * with no selection menu. Text watchers on each field rebuild the pair and re-run checkEnableOk on
 * every change, so saveData has nothing left to copy. The keyboard is hidden when the dialog stops
 * and on focus changes of the last-name field.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Pair;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.rider.util.InputUtils;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

public class ProfileNameDialog extends BasePopupList<Pair<String, String>> {

    @BindView(R.id.dialog_name_first)
    EditText firstNameEditText;

    @BindView(R.id.dialog_name_last)
    EditText lastNameEditText;

    @Inject
    InputUtils inputUtils;

    private String oldFirstName;
    private String oldLastName;


    public ProfileNameDialog(Context context, String first, String last) {
        super(context, R.layout.dialog_name);
        // Binding has to come before the setText calls below, because it fills the EditText fields
        // and attaches the watchers those calls trigger.
        ButterKnife.bind(this);
        // Fills inputUtils, which onStop and lastFocusChange depend on.
        UIInjectedApp.get(context).getAppComponent().inject(this);

        // Data must be seeded before setText, since the watchers fired by setText read data.first
        // or data.second and would otherwise hit a null pair.
        setData(new Pair<String, String>(first, last));

        configureEditText(firstNameEditText);
        configureEditText(lastNameEditText);

        if (first != null) {
            firstNameEditText.setText(first);
            // Old names are recorded only after setText, so the watcher run triggered by setText
            // still sees them as null.
            oldFirstName = first;

        }
        if (last != null) {
            lastNameEditText.setText(last);
            oldLastName = last;
        }

        // The setText calls can already enable OK: with oldLastName still null, lastChange is
        // true, so a non-empty first and last name pass the check; OK is switched off again after
        // them.
        okButton.setEnabled(false);

        setTitle(context.getString(R.string.profile_name_dialog_edit_name));
    }

    public void configureEditText(EditText editText) {
        // Accepts only letters and spaces; input is cut at the first other character
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive as an empty source and are accepted unchanged.
                if (source.equals(""))
                    return "";
                for (int i = start; i < end; i++)
                    if (!Character.isLetter(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                        // Pasting Jo3n keeps only Jo, because everything from the first rejected
                        // character on is dropped, including the later n.
                        return source.subSequence(start, i);
                    }
                return source;
            }
        };

        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // setFilters replaces any filters already on the field, such as a length limit set in the
        // layout.
        editText.setFilters(new InputFilter[]{filter});

        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears on these fields.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard through the first-name field whenever the dialog stops.
        inputUtils.hideSoftKeyboard(firstNameEditText);
    }

    @Override
    protected boolean saveData() {
        // Nothing to copy here, since the text watchers keep data current after every edit.
        return true;
    }

    @OnTextChanged(R.id.dialog_name_first)
    public void onFirstName(CharSequence firstName) {
        // Pair is immutable, so each edit builds a new pair that carries over the other name
        // unchanged.
        data = new Pair<String, String>(firstName.toString(), data.second);
        checkEnableOk();
    }

    @OnTextChanged(R.id.dialog_name_last)
    public void onLastName(CharSequence lastName) {
        data = new Pair<String, String>(data.first, lastName.toString());
        checkEnableOk();
    }

    @OnFocusChange(R.id.dialog_name_last)
    public void lastFocusChange(boolean hasFocus) {
        inputUtils.hideSoftKeyboard(lastNameEditText, hasFocus);
    }

    @OnEditorAction(R.id.dialog_name_first)
    boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done on the first-name keyboard closes the dialog and consumes the action; any other
        // action returns false and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * With old names Ann and Lee, typing ann leaves OK off because case is ignored, Anna turns it
     * on, and emptying the last name turns it off again because both names must be non-empty.
     */
    private void checkEnableOk() {

        // OK is enabled when both names are non-empty and either the first or the last changed
        // (compared ignoring case), or when the old last name existed and both names are
        // null.
        boolean first = (data.first != null) && (data.first.length() > 0);
        boolean last = (data.second != null) && (data.second.length() > 0);

        boolean firstChange = (oldFirstName == null) ||
                (data.first != null && !data.first.equalsIgnoreCase(oldFirstName));

        boolean lastChange = (oldLastName == null) ||
                (data.second != null && !data.second.equalsIgnoreCase(oldLastName));

        boolean clear = (oldLastName != null) && (data.first == null && data.second == null);

        boolean enable = (first && last && (firstChange || lastChange)) || clear;

        okButton.setEnabled(enable);
    }
}
