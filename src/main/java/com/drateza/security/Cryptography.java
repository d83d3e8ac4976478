package com.drateza.security;

import android.util.Base64;

import com.fasterxml.jackson.core.Base64Variant;
import com.fasterxml.jackson.core.Base64Variants;
import com.fasterxml.jackson.core.util.ByteArrayBuilder;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import nl.owlstead.jscl.AssociatedDataSource;
import nl.owlstead.jscl.CCMParameters;
import nl.owlstead.jscl.CipherTextSource;
import nl.owlstead.jscl.PBKDFParameters;
import nl.owlstead.jscl.SaltSource;
import nl.owlstead.jscl.bouncy.PKCS5S2_SHA256_ParametersGenerator;

import org.json.JSONArray;
import org.json.JSONException;
import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.modes.CCMBlockCipher;
import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.util.Arrays;
import org.spongycastle.util.Strings;

/**
 * Class to encrypt & decrypt QR code based on SJCL, AES CCM encryption
 */
public class Cryptography
{
    /**
     * Written into every sjclEncrypt output; jsclDecrypt rejects any other version.
     */
    private final static int SJCL_VERSION = 1;
    private final static String SJCL_CIPHER = "aes";
    private final static String SJCL_MODE = "ccm";
    /**
     * Tag size in bits: 64 bits appends an 8-byte tag to the CCM ciphertext.
     */
    private final static int SJCL_TAG_SIZE = 64;

    /**
     * These values are written into each message and jsclDecrypt reads them back from it, so
     * changing them affects only newly encrypted data.
     */
    private final static int SJCL_ITERATIONS = 1000;
    /**
     * Key length in bits; 128 gives a 16-byte AES key from PBKDF2.
     */
    private final static int SJCL_KEY_LENGTH = 128;
    private final static String SJCL_ADATA = "";

    /**
     * Variant for getBinaryValue without required padding, so a final unit of two or three
     * characters is accepted as SJCL sends it.
     */
    private final static Base64Variant SJCL_BASE64 = new Base64Variant(Base64Variants.MIME_NO_LINEFEEDS, "SJCL", false, ' ', -1);
    private final static Charset SJCL_CHARSET = Charset.forName("UTF-8");

    // the last 3 bytes of the iv are not used as CCM nonce
    private final static int SJCL_IGNORED_TAIL_IV_BYTES = 3;

    /**
     * Holds the ten SJCL JSON items and is itself the parameter source for key derivation and CCM;
     * fields are set one by one before use.
     */
    private static class SJCLCipherTextStruct implements CCMParameters, PBKDFParameters, CipherTextSource, AssociatedDataSource, SaltSource
    {
        /**
         * ks and ts are in bits, not bytes.
         */
        int v, iter, ks, ts;
        String mode, cipher;
        byte[] adata;
        byte[] salt;
        byte[] iv;
        byte[] ct;

        @Override
        public byte[] getCipherText()
        {
            return ct;
        }

        @Override
        public byte[] getSalt()
        {
            return salt;
        }

        @Override
        public int getIterations()
        {
            return iter;
        }

        @Override
        public byte[] getNonce(int size)
        {
            // iv already lacks the three ignored tail bytes, so this returns the first size bytes
            // of the nonce actually used.
            return Arrays.copyOfRange(iv, 0, size);
        }

        @Override
        public int getTagSizeBits()
        {
            return ts;
        }

        @Override
        public int getKeySize()
        {
            return ks;
        }

        @Override
        public byte[] getAssociatedData()
        {
            return adata;
        }

        public int getVersion()
        {
            return v;
        }

           
    }


    // Encrypts a plaintext string to a ciphertext string
    // w/ mac
    public static String encryptQR(String plaintext, String password) throws GeneralSecurityException, UnsupportedEncodingException
    {
        // pick random salt for key derivation
        byte[] salt = AesCbcWithIntegrity.generateSalt();
        String saltString = AesCbcWithIntegrity.saltString(salt);
        AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.generateKeyFromPassword(password, salt);
        // decryptQR splits on ':' and needs exactly four fields, reading the salt from the last,
        // so the salt must follow the ciphertext string.
        return AesCbcWithIntegrity.encrypt(plaintext, key).toString() + ":" + saltString;
    }

    /* 
     * Encrypts a plaintext string to a CCM ciphertext string compatible with SJCL
     * Output: ["<iv>",1,1000,128,64,"ccm","","aes","<salt>","<ct>"]
     * 
     *   Prefix: "["
     *   Item #1 is the IV. | Base64 without padding.
     *   Item #2 is the version number. This refers to the SJCL version. Currently 1.
     *   Item #3 is the iteration count used in the PBKDF.
     *   Item #4 is the key size (ks) in bits.
     *   Item #5 is the tag size in bits.
     *   Item #6 is the mode.
     *   Item #7 is the associated data.
     *   Item #8 is the cipher.
     *   Item #9 is the salt used for key derivation. | Base64 without padding.
     *   Item #10 is the ciphertext and tag concatenated. | Base64 without padding.
     *   Suffix: "]"
     */
    public static String sjclEncrypt(String plaintext, String password) throws GeneralSecurityException, IOException, InvalidCipherTextException
    {
        // Convert plain text to base64 encoded string
        String plainTextB64 = encodeStringTo64(plaintext);
        byte[] salt = AesCbcWithIntegrity.generateSalt();
        byte[] iv = AesCbcWithIntegrity.generateIv();
        // CCM takes a nonce of 7 to 13 bytes; dropping 3 tail bytes of a 16-byte IV gives 13, and
        // jsclDecrypt drops the same bytes so both sides use the same nonce.
        byte[] ivCCM = Arrays.copyOfRange(iv, 0, iv.length-SJCL_IGNORED_TAIL_IV_BYTES);
        
        SJCLCipherTextStruct struct = new SJCLCipherTextStruct();
        struct.iv = ivCCM;
        struct.v = SJCL_VERSION;
        struct.iter = SJCL_ITERATIONS;
        struct.ks = SJCL_KEY_LENGTH;
        struct.ts = SJCL_TAG_SIZE;
        struct.mode = SJCL_MODE;
        // Item 7 is written as the raw string and read back with getBytes(SJCL_CHARSET), so both
        // sides bind the same bytes; empty text means no associated data.
        struct.adata = SJCL_ADATA.getBytes(SJCL_CHARSET);
        struct.salt = salt;
        struct.cipher = SJCL_CIPHER;

        // PBKDF2 with SHA-256 over the UTF-8 password yields the ks-bit key; the receiver repeats
        // it with the salt and count taken from the message.
        KeyParameter ccmKey = performPBKDF2BouncyLW(struct.salt, password.toCharArray(), struct);
        AEADParameters aeadParameters = new AEADParameters(ccmKey, struct.ts, struct.iv, struct.adata);
        // The Base64 round trip gives back the plaintext bytes; CCM output is those bytes plus the
        // 8-byte tag, e.g. 10 bytes in, 18 out.
        struct.ct = encryptCCM(aeadParameters, getBinaryValue(plainTextB64, SJCL_BASE64));
        
        // Item order must match the indices jsclDecrypt reads.
        return String.format("[\"%s\",%d,%d,%d,%d,\"%s\",\"%s\",\"%s\",\"%s\",\"%s\"]", 
        		encodeByteToSJCLformat(iv), // full IV, including the tail bytes not used as nonce
        		struct.v, struct.iter, struct.ks, struct.ts, struct.mode, SJCL_ADATA, struct.cipher, 
        		encodeByteToSJCLformat(struct.salt), // SJCL chops off the padding, so we need to remove it
        		encodeByteToSJCLformat(struct.ct, false)); // SCJL chops off the padding, so we need to remove it
    }

    /**
     * <h3>Encode a string in Base64 format</h3>
     * This is done specially to match format used in SJCL
     * @param input Input string without encoding
     * @return Encoded string
     * @throws IOException
     */
    private static String encodeStringTo64(String input) throws IOException {
        // getBytes() uses the platform default charset while jsclDecrypt decodes with UTF-8;
        // Android's default is UTF-8, so text round-trips there.
        byte[] cryptedBytes = input.getBytes();
        byte[] base64Bytes = Base64.encode(cryptedBytes, Base64.NO_WRAP);
        String encString = new String(base64Bytes);
        
        // Strip of the equal sign(s)
        return encString.replace("=", "");
    }

    /**
     * <h3>Function to encode a byte array into normal string (base64)</h3>
     * @param cryptedBytes byte array as input
     * @return Encoded string in base64
     */
    private static String encodeByteToSJCLformat(byte[] cryptedBytes) {
        return encodeByteToSJCLformat(cryptedBytes, false);
    }
    
    /**
     * Without padding every '=' is removed; in standard Base64 '=' occurs only as trailing
     * padding, so 1 byte gives "AA==" then "AA".
     */
    private static String encodeByteToSJCLformat(byte[] cryptedBytes, boolean padding) {
        String base64Bytes = Base64.encodeToString(cryptedBytes, Base64.NO_WRAP);
        
        return padding ? base64Bytes : base64Bytes.replace("=", "") ;
    }
    
    

    // Decrypts a string produced by encryptQR()
    public static String decryptQR(String cipherTextString, String password) throws GeneralSecurityException, IllegalArgumentException, UnsupportedEncodingException {
        // split drops trailing empty strings, so an empty salt field leaves three fields and is
        // rejected.
        String[] fields = cipherTextString.split(":");
        if (fields.length != 4) {
            throw new IllegalArgumentException("Invalid encryption format");
        }
        String iv = fields[0];
        String ct = fields[1];
        String mac = fields[2];
        String salt = fields[3];
        // The first three fields are rejoined in the order received, so CipherTextIvMac parses
        // them exactly as encryptQR produced them.
        AesCbcWithIntegrity.CipherTextIvMac civ = new AesCbcWithIntegrity.CipherTextIvMac(iv+":"+ct+":"+mac);
        // The salt stays in the string form produced by saltString, which this overload takes.
        AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.generateKeyFromPassword(password, salt);
        return AesCbcWithIntegrity.decryptString(civ, key);
    }
    
    
    /* 
     * Decrypts a CCM ciphertext string compatible with SJCL into a plaintext string
     * Expected input: ["<iv>",1,1000,128,64,"ccm","","aes","<salt>","<ct>"]
     * 
     *   Prefix: "["
     *   Item #1 is the IV. | Base64 without padding.
     *   Item #2 is the version number. This refers to the SJCL version. Must be 1.
     *   Item #3 is the iteration count used in the PBKDF.
     *   Item #4 is the key size (ks) in bits.
     *   Item #5 is the tag size in bits.
     *   Item #6 is the mode. Must be ccm.
     *   Item #7 is the associated data.
     *   Item #8 is the cipher. Must be aes.
     *   Item #9 is the salt used for key derivation. | Base64 without padding.
     *   Item #10 is the ciphertext and tag concatenated. | Base64 without padding.
     *   Suffix: "]"
     */
    public static String jsclDecrypt(String cipherTextString, String password) throws IOException
    {
        JSONArray json;
        SJCLCipherTextStruct struct = new SJCLCipherTextStruct();

        try
        {
            // JSON errors become IOException, the only checked exception this method declares.
            json = new JSONArray(cipherTextString);
        }
        catch (JSONException e)
        {
            throw new IOException("Error decrypting qr code string: " + e.getMessage());
        }

        try
        {
        	byte[] tmpIV = getBinaryValue(json.getString(0), SJCL_BASE64);
        	
            // Mirrors sjclEncrypt: the last three bytes are dropped before use as the CCM nonce.
            struct.iv = Arrays.copyOfRange(tmpIV, 0, tmpIV.length-SJCL_IGNORED_TAIL_IV_BYTES);
            
            struct.v = json.getInt(1);
            if (struct.v != 1)
            {
                throw new IOException("Only version 1 supported");
            }
            // The iteration count is used as sent; the key matches only if it equals the sender's
            // count.
            struct.iter = json.getInt(2);
            struct.ks = json.getInt(3);
            struct.ts = json.getInt(4);
            // Key sizes are the AES key lengths in bits; tag sizes are 8, 12 or 16 bytes, all
            // valid CCM tag lengths.
            if (struct.ks != 128 && struct.ks != 192 && struct.ks != 256)
            {
                throw new IOException("Only key sizes of 128, 192 or 256 bits supported");
            }
            if (struct.ts != 64 && struct.ts != 96 && struct.ts != 128)
            {
                throw new IOException("Only tag sizes of 64, 96 or 128 bits supported");
            }
            struct.mode = json.getString(5);
            struct.adata = json.getString(6).getBytes(SJCL_CHARSET);
            struct.cipher = json.getString(7);

            // Compared ignoring case, so "AES" and "CCM" are accepted as well.
            if (!"AES".equalsIgnoreCase(struct.cipher) || !"CCM".equalsIgnoreCase(struct.mode))
            {
                throw new IOException("Only AES/CCM supported");
            }

            struct.salt = getBinaryValue(json.getString(8), SJCL_BASE64);
            struct.ct = getBinaryValue(json.getString(9), SJCL_BASE64);
        }
        catch (JSONException | IOException e)
        {
            // The version, size and mode errors thrown above are caught here too and rewrapped
            // with this prefix.
            throw new IOException("Error reading object, unable to decrypt: " + e.getMessage());
        }

        // A wrong password or altered data fails the tag check; that leaves as an unchecked
        // IllegalStateException, not IOException, so callers must catch it separately.
        try
        {
            KeyParameter ccmKey = performPBKDF2BouncyLW(struct.getSalt(), password.toCharArray(), struct);
            AEADParameters aeadParameters = new AEADParameters(ccmKey, struct.ts, struct.iv, struct.adata);
            byte[] plaintext = decryptCCM(aeadParameters, struct.ct);
            return new String(plaintext, SJCL_CHARSET);
        }
        catch (InvalidCipherTextException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * CCM Decryption
     * @param parameters AEAD Parameters
     * @param bytesToDecrypt Contains the ciphertext but also the authentication tag at the end
     * @return Decrypted array of Bytes
     * @throws InvalidCipherTextException When Tag is different than expected (or wrong decryption)
     */
    private static byte[] decryptCCM(AEADParameters parameters, byte[] bytesToDecrypt) throws InvalidCipherTextException
    {
        // A fresh cipher per call means no state is shared between calls or threads.
        CCMBlockCipher blockCipher = new CCMBlockCipher(new AESFastEngine());
        blockCipher.init(false, parameters);

        // processPacket checks the tag at the end of the input and returns the plaintext without
        // the tag.
        return blockCipher.processPacket(bytesToDecrypt, 0, bytesToDecrypt.length);
    }

    /**
     * CCM Encryption
     * @param parameters AEAD Parameters
     * @param bytesToencrypt
     * @return Encrypted array of Bytes
     * @throws InvalidCipherTextException
     */
    private static byte[] encryptCCM(AEADParameters parameters, byte[] bytesToencrypt) throws InvalidCipherTextException
    {
        CCMBlockCipher blockCipher = new CCMBlockCipher(new AESFastEngine());
        blockCipher.init(true, parameters);

        // Output is ciphertext followed by the tag, ts/8 bytes longer than the input.
        return blockCipher.processPacket(bytesToencrypt, 0, bytesToencrypt.length);
    }


    private static KeyParameter performPBKDF2BouncyLW(byte[] salt, char[] password, PBKDFParameters params)
    {
        PKCS5S2_SHA256_ParametersGenerator keyGenerator = new PKCS5S2_SHA256_ParametersGenerator();

        // Password as UTF-8 bytes
        byte[] passwordArray = Strings.toUTF8ByteArray(password);

        keyGenerator.init(passwordArray, salt, params.getIterations());

        // Get the key contents
        KeyParameter param = (KeyParameter) keyGenerator.generateDerivedMacParameters(params.getKeySize());

        // Clear the password bytes
        java.util.Arrays.fill(passwordArray, 0, passwordArray.length, (byte) 0);

        return param;
    }


    /**
     * SJCL send a base64 encoded array like: j3ZoC9yvWS1/YmwM (without padding =)
     * @param input Input Array to be decoded
     * @param variant Base64Variant for decoding
     * @return Decoded array without padding
     * @throws IOException
     */
    private static byte[] getBinaryValue(String input, Base64Variant variant) throws IOException
    {
        // 100 is only the initial capacity; the builder grows as needed.
        ByteArrayBuilder builder = new ByteArrayBuilder(100);
        int length = input.length();
        int ptr = 0;

        // Decodes units of 4 chars; for variants without padding, a shorter last unit is accepted
        while (ptr < length)
        {
            char c = input.charAt(ptr++);
            // A single trailing character ends the decoding
            if (ptr >= length)
            {
                // One leftover character carries only 6 bits, less than a byte, so it is dropped
                // without error; this runs before the white-space check.
                break;
            }
            // Skip white space between units
            if (c <= ' ')
            {
                // White space is skipped only where a unit would start.
                continue;
            }

            int bits_read = variant.decodeBase64Char(c);
            if (bits_read < 0)
            {
                // The _report methods always throw, so a negative value never reaches the shift
                // below.
                _reportInvalidBase64(variant, c, 0);
            }
            int decodedData = bits_read;
            if (ptr >= length)
            {
                _reportBase64EOF();
            }
            c = input.charAt(ptr++);
            bits_read = variant.decodeBase64Char(c);
            if (bits_read < 0)
            {
                _reportInvalidBase64(variant, c, 1);
            }
            decodedData = (decodedData << 6) | bits_read;
            if (ptr >= length)
            {
                // With no padding, two final characters give one byte: "QQ" is 16 and 16, and
                // (16<<6|16)>>4 = 0x41.
                if (!variant.usesPadding())
                {
                    // Got 12 bits, only need 8
                    builder.append(decodedData >> 4);
                    break;
                }
                _reportBase64EOF();
            }
            c = input.charAt(ptr++);
            bits_read = variant.decodeBase64Char(c);

            // -2 marks the padding character
            if (bits_read < 0)
            {
                // -2 at the third position means an "xx==" unit, which must end with a second
                // padding character and carries one byte.
                if (bits_read != -2)
                {
                    _reportInvalidBase64(variant, c, 2);
                }
                if (ptr >= length)
                {
                    _reportBase64EOF();
                }
                c = input.charAt(ptr++);
                if (!variant.usesPaddingChar(c))
                {
                    _reportInvalidBase64(variant, c, 3, "expected padding character '" + variant.getPaddingChar() + "'");
                }

                // Got 12 bits, only need 8, need to shift
                builder.append(decodedData >> 4);
                // Decoding goes on with any following unit.
                continue;
            }

            // Nope, 2 or 3 bytes
            decodedData = (decodedData << 6) | bits_read;
            if (ptr >= length)
            {
                // Three final characters give two bytes: "QUI" yields 18 bits, shifted right by 2
                // to 0x4142.
                if (!variant.usesPadding())
                {
                    // Got 18 bits, only need 16
                    builder.appendTwoBytes(decodedData >> 2);
                    break;
                }
                _reportBase64EOF();
            }
            c = input.charAt(ptr++);
            bits_read = variant.decodeBase64Char(c);
            if (bits_read < 0)
            {
                // Padding as the fourth character means "xxx=", two bytes; the loop then goes on
                // with any following unit.
                if (bits_read != -2)
                {
                    _reportInvalidBase64(variant, c, 3);
                }
                // as it is end, can ignore bits
                builder.appendTwoBytes(decodedData >> 2);
            }
            else
            {
                // otherwise, our triple is now complete
                decodedData = (decodedData << 6) | bits_read;
                // Four characters give 24 bits, appended as three bytes, e.g. "QUJD" to 0x414243.
                builder.appendThreeBytes(decodedData);
            }
        }
        return builder.toByteArray();
    }

    protected static void _reportInvalidBase64(Base64Variant b64variant, char ch, int bindex) throws IOException
    {
        _reportInvalidBase64(b64variant, ch, bindex, null);
    }

    /**
     * Always throws; bindex is the zero-based position in the 4-character unit and is shown
     * 1-based.
     */
    protected static void _reportInvalidBase64(Base64Variant b64variant, char ch, int bindex, String msg) throws IOException
    {
        String base;
        if (ch <= ' ')
        {
            base = "Illegal white space character (code 0x" + Integer.toHexString(ch) + ") as character #" + (bindex + 1) + " of 4-char base64 unit: can only used between units";
        }
        else
        {
            if (b64variant.usesPaddingChar(ch))
            {
                base = "Unexpected padding character ('" + b64variant.getPaddingChar() + "') as character #" + (bindex + 1) + " of 4-char base64 unit: padding only legal as 3rd or 4th character";
            }
            else if (!Character.isDefined(ch) || Character.isISOControl(ch))
            {
                base = "Illegal character (code 0x" + Integer.toHexString(ch) + ") in base64 content";
            }
            else
            {
                base = "Illegal character '" + ch + "' (code 0x" + Integer.toHexString(ch) + ") in base64 content";
            }
        }
        if (msg != null)
        {
            base = base + ": " + msg;
        }
        throw new IOException(base);
    }

    protected static void _reportBase64EOF() throws IOException
    {
        throw new IOException("Unexpected end-of-String when base64 content");
    }
}
