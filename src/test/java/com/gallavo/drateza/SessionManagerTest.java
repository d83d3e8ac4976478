/*
 * Checks that updatePassword refuses bad input with a specific exception type. The SessionManager
 * is built with two nulls, and each case reads only the class of the first error its
 * TestSubscriber received.
 */
package com.gallavo.drateza;

import static org.junit.Assert.assertEquals;

import com.gallavo.drateza.exceptions.changepassword.InvalidPasswordLengthException;
import com.gallavo.drateza.exceptions.changepassword.NewPasswordsMismatchException;
import com.gallavo.drateza.exceptions.changepassword.SamePasswordsException;

import org.junit.Test;

import rx.observers.TestSubscriber;

public class SessionManagerTest {

    private Class<?> errorOf(String oldPassword, String newPassword, String confirmPassword) {
        TestSubscriber<Boolean> subscriber = new TestSubscriber<>();
        new SessionManager(null, null).updatePassword(oldPassword, newPassword, confirmPassword).subscribe(subscriber);
        // get(0) throws if the observable emitted no error, and that also fails the test.
        return subscriber.getOnErrorEvents().get(0).getClass();
    }

    @Test
    public void passwordChangeIsRefusedBeforeReachingTheServer() {
        // A 5-character and a 21-character new password are both refused for their length.
        assertEquals(InvalidPasswordLengthException.class, errorOf("secret12", "short", "short"));
        assertEquals(InvalidPasswordLengthException.class, errorOf("secret12", "123456789012345678901", "123456789012345678901"));
        assertEquals(NewPasswordsMismatchException.class, errorOf("secret12", "newsecret1", "newsecret2"));
        // A new password equal to the old one is refused as the same password, even when the
        // confirmation matches.
        assertEquals(SamePasswordsException.class, errorOf("secret12", "secret12", "secret12"));
    }
}
