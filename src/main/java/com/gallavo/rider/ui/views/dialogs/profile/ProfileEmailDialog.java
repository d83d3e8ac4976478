/*
 * Edits a profile's email in a popup: the field is prefilled from the given profile, and saving
 * copies non-empty text back into that profile's email.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.rider.util.InputUtils;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

public class ProfileEmailDialog extends BasePopupList<Profile> {

    @BindView(R.id.dialog_email_email)
    EditText emailEditText;

    @Inject
    InputUtils inputUtils;

    public ProfileEmailDialog(Context context, Profile profileToEdit) {
        super(context, R.layout.dialog_email);

        // Views are bound before setText below uses emailEditText, and injection runs before
        // lastFocusChange can use inputUtils.
        ButterKnife.bind(this);

        UIInjectedApp.get(context).getAppComponent().inject(this);
        setData(profileToEdit);
        // A null profile or a null email leaves the field empty.
        if(profileToEdit != null && profileToEdit.getEmail() != null){
            emailEditText.setText(profileToEdit.getEmail());

        }
        setTitle(context.getString(R.string.profile_email_dialog_edit_email));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean saveData() {
        if(TextUtils.isEmpty(emailEditText.getText())){
            Toast.makeText(getContext(), R.string.profile_email_dialog_email_must_be_set, Toast.LENGTH_SHORT).show();
            return false;
        }
        data.email = emailEditText.getText().toString();
        return true;
    }

    @OnFocusChange(R.id.dialog_email_email)
    public void lastFocusChange(boolean hasFocus) {
        // Passes the new focus state along to InputUtils, which decides what to do with it.
        inputUtils.hideSoftKeyboard(emailEditText, hasFocus);
    }
}
