/*
 * Null-safe yes/no checks for login and address input.
 */
package com.gallavo.rider.util;

import android.location.Address;
import android.util.Patterns;

public class InputValidation {

    public static boolean validEmailAddress (String email){
        // The whole string must match Android's built-in email pattern.
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        return false;
    }

    public static boolean passwordLoginmeetsConstraints (String password){
        // Any non-empty password passes, even one made only of spaces.
        if (password != null && password.length() > 0) {
            return true;
        }
        return false;
    }

    public static boolean addressIsValid (Address address){
        // Only non-null is checked; the address contents are not examined.
        if (address != null){
            return true;
        }
        return false;
    }
}
