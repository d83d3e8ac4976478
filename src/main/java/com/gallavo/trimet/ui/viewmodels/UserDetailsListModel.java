/*
 * Builds an editable account form from contact information: a header, inputs for first name, last
 * name, phone, email and password, and a Save row. Both the Save row click and the password
 * field's IME action call submitForm, which reads the current input values and hands them to the
 * submit listener.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.graphics.Color;
import android.view.View;

import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.rider.ui.presenters.list.models.EmailTextInput;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.PasswordTextInput;
import com.gallavo.rider.ui.presenters.list.models.PhoneTextInput;
import com.gallavo.rider.ui.presenters.list.models.PlainTextInput;
import com.gallavo.rider.ui.presenters.list.models.TitleDetailThumbnailFormRow;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class UserDetailsListModel implements IListModel {

    List<FormRow> rowsToDisplay = new ArrayList<>();
    ContactInformation currentInformation;
    PlainTextInput firstNameInput;
    PlainTextInput lastNameInput;
    PhoneTextInput phoneTextInput;
    EmailTextInput emailTextInput;
    PasswordTextInput passwordTextInput;

    public UserDetailsListModel(ContactInformation contactInformation, UserDetailsSubmitListener submitListener) {
        // The contact information must be non-null, since its getters are called right away.
        this.currentInformation = contactInformation;

        firstNameInput = new PlainTextInput("First Name");
        firstNameInput.setValue(this.currentInformation.getFirstName());
        lastNameInput = new PlainTextInput("Last Name");
        lastNameInput.setValue(this.currentInformation.getLastName());
        phoneTextInput = new PhoneTextInput("Phone Number");
        // Phone and email are filled only when present; names are set as returned, even if null.
        if (this.currentInformation.getPhone() != null) {
            phoneTextInput.setValue(this.currentInformation.getPhone());
        }
        emailTextInput = new EmailTextInput("Email");
        if (this.currentInformation.getMail() != null) {
            emailTextInput.setValue(this.currentInformation.getMail());
        }
        // The password field starts empty and is never filled from the contact information.
        passwordTextInput = new PasswordTextInput("Password");
        // Pressing the keyboard action on the password field submits the form without tapping
        // Save.
        passwordTextInput.setOnImeAction(() -> submitForm(submitListener));

        rowsToDisplay.add(new HeaderTextRow("Account Information", Color.parseColor("#f2f2f3")));
        rowsToDisplay.add(firstNameInput);
        rowsToDisplay.add(lastNameInput);
        rowsToDisplay.add(phoneTextInput);
        rowsToDisplay.add(emailTextInput);
        rowsToDisplay.add(passwordTextInput);
        // Row order in this list is the order the form is shown, with Save last.
        rowsToDisplay.add(new TitleDetailThumbnailFormRow(R.drawable.check_lighgrey, "Save Changes", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm(submitListener);
            }
        }));
    }

    private void submitForm(UserDetailsSubmitListener submitListener) {
        // Values are read at submit time, so the listener gets whatever the user has typed by
        // then.
        submitListener.onSubmit(
                firstNameInput.getValue(),
                lastNameInput.getValue(),
                phoneTextInput.getValue(),
                emailTextInput.getValue(),
                passwordTextInput.getValue()
        );
    }

    @Override
    public void setOnSuccessAction(Action1<Object> onSuccessAction) {

    }

    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    public interface UserDetailsSubmitListener {
        void onSubmit(String fistName, String lastname, String phone, String email, String password);
    }

}
