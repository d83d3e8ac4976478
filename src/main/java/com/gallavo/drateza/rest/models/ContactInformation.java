/*
 * Models a user's contact details, which Gson maps to and from JSON, and keeps them in a private
 * SharedPreferences file. Names can be given either as one full name or as first and last names.
 * The name getters build the missing form on first call and store it back into the field, so
 * calling them changes what saveToDisk writes later. tryLoadFromDisk reads the same keys that
 * saveToDisk writes and leaves the password null.
 */
package com.gallavo.drateza.rest.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class ContactInformation {
    /**
     * Keys in the preferences file; saveToDisk, tryLoadFromDisk and clearFromDisk must all use the
     * same set.
     */
    private static final String SHARED_PREFS_TAG = "contactSharedPrefs";
    private static final String KEY_PHONE = "keyPhone";
    private static final String KEY_MAIL = "keyMail";
    private static final String KEY_FULL_NAME = "keyFullName";
    private static final String KEY_FIRST_NAME = "keyFirstName";
    private static final String KEY_LAST_NAME = "keyLastName";


    @SerializedName("mobilenumber")
    private String phone;

    @SerializedName("mail")
    private String mail;

    @SerializedName("password")
    private String password;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        // Built once from the first and last names and then cached, so later changes to those
        // names do not show here; for example "Ana" and "Ruiz" give "Ana Ruiz".
        if (fullName == null) {
            fullName = firstName + " " + lastName;
        }
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        if (firstName == null) {
            // Get firstName via a FullName
            int space = fullName.indexOf(' ');
            firstName = space < 0 ? fullName : fullName.substring(0, space);
        }
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        if (lastName == null) {
            // Takes everything after the first space, so "Ana Maria Ruiz" gives "Maria Ruiz", and
            // a name with no space gives the empty string; fullName must be non-null here.
            int space = fullName.indexOf(' ');
            lastName = space < 0 ? "" : fullName.substring(space + 1);
        }
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    // Default constructor for people to initialize manually
    public ContactInformation() {
    }

    // Complete constructor
    public ContactInformation(String phone, String mail, String password, String fullName, String firstName, String lastName) {
        this.phone = phone;
        this.mail = mail;
        this.password = password;
        this.fullName = fullName;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    // Tests if the account information is "valid": mail and full name must be set
    public boolean isValid() {
        boolean isValid = true;

        // Reads the fields directly rather than through the getters, so an object that holds only
        // a first and last name counts as invalid.
        isValid = isValid && this.mail != null;
        isValid = isValid && this.fullName != null;

        return isValid;
    }

    // Save this contact information to disk (password is not stored)
    public void saveToDisk(Context context) {
        Timber.d("Saving contact information to disk");
        // Writes the raw fields, not derived names. Putting a null value removes that key, and
        // apply() writes to disk asynchronously.
        context
                .getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_PHONE, phone)
                .putString(KEY_MAIL, mail)
                .putString(KEY_FULL_NAME, fullName)
                .putString(KEY_FIRST_NAME, firstName)
                .putString(KEY_LAST_NAME, lastName)
                .apply();
    }

    // Tries to reload contact information from disk
    // It will not warn on failure
    public static ContactInformation tryLoadFromDisk(Context context) {
        Timber.d("Trying to load auth tuple from disk");
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);

        // Keys that were never saved come back as null, so the loaded object may fail isValid.
        String phone = prefs.getString(KEY_PHONE, null);
        String mail = prefs.getString(KEY_MAIL, null);

        String fullName = prefs.getString(KEY_FULL_NAME, null);
        String firstName = prefs.getString(KEY_FIRST_NAME, null);
        String lastName = prefs.getString(KEY_LAST_NAME, null);

        return new ContactInformation(phone, mail, null, fullName, firstName, lastName);
    }

    // Clears the stored contact information from disk
    public static void clearFromDisk(Context context) {
        Timber.d("Clearing auth tuple from disk");
        context.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_PHONE)
                .remove(KEY_MAIL)
                .remove(KEY_FULL_NAME)
                .remove(KEY_FIRST_NAME)
                .remove(KEY_LAST_NAME)
                .apply();
    }
}
