/*
 * Checks that an empty required field on the create-account form is rejected with its own message,
 * and that the form as a whole is then invalid.
 */
package com.gallavo.trimet.ui.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.gallavo.rider.ui.presenters.list.InputValidationException;
import com.gallavo.rider.ui.presenters.list.models.PlainTextInput;

import org.junit.Test;

public class CreateAccountListInputModelTest {

    @Test
    public void emptyRequiredFieldIsReportedAndBlocksTheForm() {
        CreateAccountListInputModel model = new CreateAccountListInputModel(null);
        PlainTextInput firstName = (PlainTextInput) model.getAllRows().get(0);
        // Marks the row as visited, as if the user had been on it.
        firstName.setSelectedAtLeastOnce();
        try {
            // isValid reports failure by throwing, so reaching fail means the empty value was
            // accepted.
            firstName.isValid(firstName.getValue());
            fail("an empty first name passed");
        } catch (InputValidationException e) {
            assertEquals("Please enter your First Name", e.getMessage());
        }
        assertFalse(model.allInputsAreValid());
    }
}
