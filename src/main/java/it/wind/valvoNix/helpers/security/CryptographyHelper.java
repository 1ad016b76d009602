/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and an IV that both come from a
 * SHA-256 hash of Build.SERIAL. It also decrypts Base64 text with password-based DES. In
 * encryptMsg and decryptMsg, generateKey must run first because it fills the static BYTES field
 * that those methods then read as the IV. Pre-KitKat branches pass the charset by name because
 * StandardCharsets only exists from API 19.
 */
package it.wind.valvoNix.helpers.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptographyHelper {

    private static final String MESSAGE_DIGEST_ALGORITHM = "SHA-256";
    private static final String CIPHER_TRANSOFRMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM_AES = "AES";
    private static final String LEGACY_UTF_8 = "UTF-8";
    /**
     * Holds the 16 ASCII bytes of the most recently derived key, which are reused as the CBC IV;
     * generateKey writes it and every caller shares it.
     */
    private static byte[] BYTES;


    /**
     * Hashes Build.SERIAL, writes the 32-byte digest as lowercase hex and keeps its first 16
     * characters, which become both a 16-byte AES-128 key and BYTES. It returns null, leaving
     * BYTES unchanged, if the legacy UTF-8 lookup fails.
     */
    @SuppressLint("HardwareIds")
    private static SecretKey generateKey() throws NoSuchAlgorithmException {
        SecretKeySpec sks = null;
        MessageDigest mDigest = MessageDigest.getInstance(MESSAGE_DIGEST_ALGORITHM);
        mDigest.reset();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                mDigest.update(Build.SERIAL.getBytes(LEGACY_UTF_8));
            } catch (UnsupportedEncodingException e) {
                LoggerHelper.windLog(e.getMessage(), e);
                return null;
            }
        } else {
            mDigest.update(Build.SERIAL.getBytes(StandardCharsets.UTF_8));
        }

        // Signum 1 reads the digest as a positive number; toString(16) drops leading zero digits,
        // so the hex can be shorter than 64 characters, but substring still needs at least 16.
        BigInteger bi = new BigInteger(1, mDigest.digest());

        String result = bi.toString(16);

        result = result.substring(0, 16);

        // Each hex digit is one ASCII byte, so the 16 characters give the 16 bytes AES needs for
        // both the key and the CBC IV.
        BYTES = result.getBytes();

        sks = new SecretKeySpec(result.getBytes(), ALGORITHM_AES);


        return sks;
    }

    /**
     * Encrypts the UTF-8 bytes of the message with the derived key and IV. Both depend only on the
     * serial, so the same message gives the same bytes on one device. A failed legacy charset
     * lookup returns an empty array.
     */
    public static byte[] encryptMsg(@NonNull String message)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {

        SecretKey key = generateKey();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(BYTES);


        Cipher cipher = Cipher.getInstance(CIPHER_TRANSOFRMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);

        byte[] cipherText;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } else {
            try {
                cipherText = cipher.doFinal(message.getBytes(LEGACY_UTF_8));
            } catch (UnsupportedEncodingException e) {
                LoggerHelper.windLog(e.getMessage(), e);
                return new byte[0];
            }
        }

        return cipherText;

    }

    /**
     * Reverses encryptMsg with the same derived key and IV and decodes the result as UTF-8. Input
     * made under another key usually fails the padding check and throws; a failed legacy charset
     * lookup returns "".
     */
    @NonNull
    public static String decryptMsg(byte[] cipherText)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        SecretKey key = generateKey();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(BYTES);


        Cipher cipher = Cipher.getInstance(CIPHER_TRANSOFRMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

        String decryptedText;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decryptedText = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } else {
            try {
                decryptedText = new String(cipher.doFinal(cipherText), LEGACY_UTF_8);
            } catch (UnsupportedEncodingException e) {
                LoggerHelper.windLog(e.getMessage(), e);
                return "";
            }
        }


        return decryptedText;
    }

    /**
     * Returns null or empty input unchanged and returns null if any step throws; otherwise it
     * Base64-decodes the text and decrypts it with PBEWithMD5AndDES.
     */
    public static String decrypt(Context activity, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            // The password is the fixed text "android_id", not the device's id
            char[] chars = "android_id".toCharArray();

            if (chars.length == 0) {
                String value = Build.BRAND + Build.PRODUCT;
                chars = value.toCharArray();
            }
            byte[] bytes = encrypted != null ? encrypted.getBytes("UTF-8") : new byte[0];
            SecretKey skey = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(chars));
            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            // The salt is the bytes of Build.VERSION.RELEASE with 20 iterations, so the derived
            // key depends on the OS release string.
            pbeCipher.init(Cipher.DECRYPT_MODE, skey, new PBEParameterSpec(Build.VERSION.RELEASE.getBytes("UTF-8"), 20));
            // The plaintext is decoded with the platform default charset, not the UTF-8 that
            // decryptMsg uses.
            return new String(pbeCipher.doFinal(Base64.decode(bytes, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
