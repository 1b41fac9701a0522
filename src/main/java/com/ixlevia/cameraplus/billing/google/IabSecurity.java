/*
 * Encrypts and decrypts strings with DES under a key derived from a password, carrying ciphertext
 * as uppercase hex text. Both directions normalize the password with TextNormalizer, pad it to at
 * least eight characters with '0' and build the key the same way. decrypt therefore only reverses
 * encrypt when given an equal password. The plain "DES" transformation leaves mode and padding to
 * the provider's defaults.
 */
package com.ixlevia.cameraplus.billing.google;

import com.ixlevia.cameraplus.utils.TextNormalizer;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class IabSecurity {

    public static String encrypt(String password, String input)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
                    InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        password = normalizePassword(password);

        // DESKeySpec needs at least eight key bytes and uses only the first eight, so passwords
        // whose UTF-8 bytes share those eight give the same key.
        DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);

        byte[] cleartext = input.getBytes("UTF8");
        Cipher desCipher = Cipher.getInstance("DES");
        desCipher.init(Cipher.ENCRYPT_MODE, key);

        return toHex(desCipher.doFinal(cleartext));
    }

    /**
     * Index equals nibble value, e.g. 10 maps to 'A'.
     */
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    private static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }

        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }

        return result.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // Masking with 0xf removes sign extension: byte -1 gives (b >> 4) & 0xf = 15 and b & 0xf =
        // 15, so "FF".
        buf.append(HEX_CHARS[(b >> 4) & 0xf]).append(HEX_CHARS[b & 0xf]);
    }

    private static byte[] fromHex(String encrypted) {
        // Reads two characters per byte; an odd-length string has its last character ignored.
        byte[] result = new byte[encrypted.length() / 2];
        for (int i = 0; i < result.length; i++) {
            String byteStr = encrypted.substring(2 * i, 2 * i + 2);
            // Parsing as int then narrowing restores negative bytes, e.g. "FF" becomes 255 and
            // then -1.
            byte value = Integer.valueOf(byteStr, 16).byteValue();
            result[i] = value;
        }

        return result;
    }

    public static String decrypt(String password, String input)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
                    InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        password = normalizePassword(password);

        DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);

        byte[] encryptedWithoutPadding = fromHex(input);
        Cipher decipher = Cipher.getInstance("DES");
        decipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plainTextPw = decipher.doFinal(encryptedWithoutPadding);

        // The plaintext bytes are read as UTF-8, matching how encrypt turned the input into bytes.
        return new String(plainTextPw, "UTF8");
    }

    private static String normalizePassword(String password) {
        password = TextNormalizer.normalize(password);
        if (password.length() < 8) {
            // Appends '0' until the length is eight, e.g. "abc" becomes "abc00000"; longer
            // passwords are left as they are.
            for (int i = 0, count = 8 - password.length(); i < count; i++) {
                password += "0";
            }
        }

        return password;
    }

}
