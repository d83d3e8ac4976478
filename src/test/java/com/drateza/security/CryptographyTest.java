/*
 * Round-trips one fixed string through both encrypt and decrypt pairs of Cryptography with the
 * same password, running under Robolectric with a plain Application. The first pair must yield
 * four colon-separated fields. The second must yield a JSON-array-like string whose fixed
 * parameter fields are checked as text.
 */
package com.drateza.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptographyTest {
    private static final String QR = "ticket 4711|2017-06-01T10:15";

    @Test
    public void qrEncryptionDecryptsWithThePassword() throws Exception {
        String cipherText = Cryptography.encryptQR(QR, "secret");

        assertEquals(4, cipherText.split(":").length);
        assertEquals(QR, Cryptography.decryptQR(cipherText, "secret"));
    }

    @Test
    public void sjclEncryptionDecryptsWithThePassword() throws Exception {
        String cipherText = Cryptography.sjclEncrypt(QR, "secret");

        // The cipher text is passed as the assertion message, so a failure prints it.
        assertTrue(cipherText, cipherText.startsWith("[\"") && cipherText.contains(",1,1000,128,64,\"ccm\",\"\",\"aes\","));
        assertEquals(QR, Cryptography.jsclDecrypt(cipherText, "secret"));
    }
}
