/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, under a key derived
 * from the device's Build.SERIAL, so the same serial always yields the same key. Each encrypt or
 * decrypt call first runs deriveKey, which also stores the raw key in the shared static keyBytes.
 * The IV is then built from that field, so deriveKey must run before the IV is read. getKeyBytes
 * and getKeyString expose the key and fall back to the bytes of KEY_FILE_NAME when derivation
 * fails.
 */
package app.repository;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;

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
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {

    public static final String KEY_FILE_NAME = "Secret.KEY"; // fallback key material
    public static final String ALGORITHM = "AES"; // AES 128 bits
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding"; // the Cipher Mode
    public static final String CHARSET = "UTF-8";
    public static final String HASH_ALGORITHM = "SHA-256";

    /**
     * Holds the 16 bytes of the last derived key; every deriveKey call overwrites it, and encrypt
     * and decrypt read it as their IV.
     */
    public static byte[] keyBytes;

    // Encryption
    public static byte[] encrypt(@NonNull String message) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {

        // Get the symmetric key
        SecretKey key = deriveKey();

        // The derived key bytes double as the IV
        IvParameterSpec ivParameterSpec = new IvParameterSpec(AesHelper.keyBytes);

        // Encrypt
        Cipher cipher = Cipher.getInstance(TRANSFORMATION); // Java encryption Cipher Class
        // Output length is the UTF-8 length rounded up to the next multiple of 16, with padding
        // always added, e.g. 5 bytes give 16 and 16 bytes give 32.
        cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
        return cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
    }

    // Decryption
    public static @NonNull
    String decrypt(final byte[] bytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        SecretKey key = deriveKey();

        IvParameterSpec ivParameterSpec = new IvParameterSpec(AesHelper.keyBytes);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        // Input not produced by encrypt with the same serial typically fails the padding check and
        // throws BadPaddingException.
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);

    }

    // Key = first 16 hex digits of SHA-256(Build.SERIAL)
    @SuppressLint("HardwareIds")
    public static SecretKey deriveKey() throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);

        digest.reset();
        digest.update(Build.SERIAL.getBytes(StandardCharsets.UTF_8));
        // The 32-byte digest is read as an unsigned BigInteger and printed as lowercase hex
        // without leading zeros. Its first 16 hex characters become one byte each, giving a
        // 16-byte key, which AES uses as a 128-bit key.
        keyBytes = new BigInteger(1, digest.digest()).toString(16)
                .substring(0, 16).getBytes();

        return new SecretKeySpec(keyBytes, ALGORITHM);
    }

    public static byte[] getKeyBytes() {
        try {
            // For a raw SecretKeySpec, getEncoded returns the same bytes that were stored in
            // keyBytes.
            return deriveKey().getEncoded();
        } catch (Exception e) {
            // Any exception, such as a missing digest provider, returns this fallback instead, so
            // the result is never null.
            return KEY_FILE_NAME.getBytes(StandardCharsets.UTF_8);
        }
    }

    public static String getKeyString() {
        try {
            // Derived keys are hex characters, so the string is 16 hex digits; UTF-8 is always
            // supported, so the fallback below is not normally reached.
            return new String(getKeyBytes(), CHARSET);
        } catch (UnsupportedEncodingException e) {
            return KEY_FILE_NAME;
        }
    }

}
