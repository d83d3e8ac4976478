package com.gallavo.drateza.rest.models;

import com.gallavo.drateza.rest.interfaces.UpdateContactInformation;

/**
 * This contains the information for creating a new account.
 */
public class NewAccountInformation implements UpdateContactInformation {

    // Birth month and year are not taken from the user;
    // fixed values are returned instead.
    private static final int BIRTH_MONTH = 9;
    /**
     * Fixed values returned by the getters regardless of the user.
     */
    private static final int BIRTH_YEAR = 1978;

    private ContactInformation contactInfo;
    private boolean termsAndConditionsAccepted = false;

    @Override
    public ContactInformation updateContactInformation(ContactInformation information) {
        // Stores the reference given, not a copy, so later edits to that object show up here.
        contactInfo = information;
        return contactInfo;
    }

    public ContactInformation getContactInfo() {
        return contactInfo;
    }

    public boolean getTermsAccepted() {
        return termsAndConditionsAccepted;
    }

    public void setTermsAccepted(boolean accepted) {
        termsAndConditionsAccepted = accepted;
    }

    public int getBirthMonth() {
        return BIRTH_MONTH;
    }

    public int getBirthYear() {
        return BIRTH_YEAR;
    }
}
