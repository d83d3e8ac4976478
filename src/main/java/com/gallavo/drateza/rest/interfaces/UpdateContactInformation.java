package com.gallavo.drateza.rest.interfaces;

import com.gallavo.drateza.rest.models.ContactInformation;

/**
 * This interface can be used to generify screens and other parts
 * of the app which need to update a contact information object.
 */
public interface UpdateContactInformation {
    /**
     * Implementations return the object that callers should use from then on, which may be the
     * argument itself.
     */
    ContactInformation updateContactInformation(ContactInformation information);
}
