// Stand-in for com.tozny.crypto.android.AesCbcWithIntegrity (AES-CBC + HMAC-SHA256 helper; no registry serves it):
// only what com.drateza.security.Cryptography calls. The work is done by javax.crypto: keys from PBKDF2 over the
// password and salt, AES/CBC/PKCS5Padding, and an HMAC-SHA256 over iv and ciphertext checked before decrypting.
// Text form of a ciphertext: "iv:ciphertext:mac", each part Base64 without line breaks.
package com.tozny.crypto.android;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives one PBKDF2 output into an AES key and an HMAC key, encrypts with a fresh random iv, and
 * checks the HMAC over iv then ciphertext before decrypting. A CipherTextIvMac is carried as text
 * through toString and rebuilt by its String constructor, so those two must keep the same part
 * order.
 */
public class AesCbcWithIntegrity {
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    private static final String PBE_ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int PBE_ITERATION_COUNT = 10000;
    private static final int AES_KEY_LENGTH_BITS = 128;
    private static final int HMAC_KEY_LENGTH_BITS = 256;
    private static final int IV_LENGTH_BYTES = 16;
    private static final int SALT_LENGTH_BYTES = 16;
    private static final int BASE64_FLAGS = Base64.NO_WRAP;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generateSalt() throws GeneralSecurityException {
        return randomBytes(SALT_LENGTH_BYTES);
    }

    public static byte[] generateIv() throws GeneralSecurityException {
        return randomBytes(IV_LENGTH_BYTES);
    }

    public static String saltString(byte[] salt) {
        return Base64.encodeToString(salt, BASE64_FLAGS);
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        return generateKeyFromPassword(password, Base64.decode(salt, BASE64_FLAGS));
    }

    public static SecretKeys generateKeyFromPassword(String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, PBE_ITERATION_COUNT,
                AES_KEY_LENGTH_BITS + HMAC_KEY_LENGTH_BITS);
        byte[] keyBytes = SecretKeyFactory.getInstance(PBE_ALGORITHM).generateSecret(keySpec).getEncoded();
        int aesBytes = AES_KEY_LENGTH_BITS / 8;
        SecretKey confidentialityKey = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, aesBytes), "AES");
        SecretKey integrityKey = new SecretKeySpec(Arrays.copyOfRange(keyBytes, aesBytes, keyBytes.length), HMAC_ALGORITHM);
        return new SecretKeys(confidentialityKey, integrityKey);
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] iv = generateIv();
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plaintext.getBytes("UTF-8"));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, secretKeys.integrityKey));
    }

    public static String decryptString(CipherTextIvMac civ, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] expectedMac = mac(civ.iv, civ.cipherText, secretKeys.integrityKey);
        if (!MessageDigest.isEqual(expectedMac, civ.mac)) {
            throw new GeneralSecurityException("MAC stored in civ does not match computed MAC.");
        }
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), "UTF-8");
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey integrityKey) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(integrityKey);
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        public SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    public static class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        public CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        public CipherTextIvMac(String ivCipherTextMac) {
            String[] parts = ivCipherTextMac.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:ciphertext:mac");
            }
            iv = Base64.decode(parts[0], BASE64_FLAGS);
            cipherText = Base64.decode(parts[1], BASE64_FLAGS);
            mac = Base64.decode(parts[2], BASE64_FLAGS);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, BASE64_FLAGS) + ":" + Base64.encodeToString(cipherText, BASE64_FLAGS)
                    + ":" + Base64.encodeToString(mac, BASE64_FLAGS);
        }
    }
}
