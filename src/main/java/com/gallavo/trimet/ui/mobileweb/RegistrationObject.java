/*
 * Holds one user's registration fields as a plain value object. It is filled by either the
 * no-argument constructor or the all-fields constructor and read back through getters. The name
 * helpers split fullName on single spaces to derive a first and a last name.
 */
package com.gallavo.trimet.ui.mobileweb;

/**
 * Data class for a registration object.
 */
public class RegistrationObject {
    String appId;
    int birthMonth;
    String birthYear;
    String fullName;
    String email;
    String phone;
    String sessId;
    String sessionName;
    String userId;

    /**
     * Leaves every field at its default, so the strings are null and birthMonth is 0; getFirstName
     * and getLastName would then throw on the null fullName.
     */
    public RegistrationObject() {
    }

    public RegistrationObject(String appId, int birthMonth, String birthYear, String fullName, String email, String phone, String sessId, String sessionName, String userId) {
        this.appId = appId;
        this.birthMonth = birthMonth;
        this.birthYear = birthYear;
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.sessId = sessId;
        this.sessionName = sessionName;
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessId() {
        return sessId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName(){
        // Splitting on a single space keeps empty tokens between doubled spaces, so "Ana  Lee"
        // still yields "Ana". A leading space makes the first token empty and returns "". A
        // one-word name comes back unchanged.
        String names[] = fullName.split(" ");
        if (names.length >= 2){
            return names[0];
        }
        return fullName;
    }
    /**
     * The final token is returned, so "Ana Maria Lee" gives "Lee"; with fewer
     * than two tokens the whole name comes back.
     */
    public String getLastName(){
        String names[] = fullName.split(" ");
        if (names.length >= 2){
            return names[names.length - 1];
        }
        return fullName;
    }
}
