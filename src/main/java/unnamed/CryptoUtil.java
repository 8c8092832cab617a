/*
 * Encrypts and decrypts strings with AES-GCM; the key's UTF-8 bytes form the AES key, and cipher
 * builds a Cipher with a 128-bit tag for either direction. encrypt prepends a fresh random IV so
 * the same text encrypts differently each time, and decrypt splits that IV back off before
 * verifying and decrypting.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a 16-byte key. The text form is Base64 (no wrap) of a random 12-byte IV followed by
 * the cipher text. A bad key or tampered text throws IllegalArgumentException.
 */
public class CryptoUtil {
    /**
     * The protocol's key, shared with the backend; decrypt(data) uses it.
     */
    public static final String DEFAULT_KEY = "YOUR_16_BYTE_KEY";
    /**
     * 12 bytes is the 96-bit IV size GCM recommends, and decrypt relies on this same fixed offset
     * to find the cipher text.
     */
    private static final int IV_LENGTH = 12;

    public static String encrypt(String data, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // E.g. "hi" is 2 bytes and doFinal appends a 16-byte tag to give 18, so out is 30
            // bytes and encodes to 40 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("encrypt failed", e);
        }
    }

    public static String decrypt(String data) {
        return decrypt(data, DEFAULT_KEY);
    }

    public static String decrypt(String data, String key) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            byte[] iv = new byte[IV_LENGTH];
            // The decoded input must be at least 12 bytes, since the IV is copied from its front.
            System.arraycopy(in, 0, iv, 0, IV_LENGTH);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
