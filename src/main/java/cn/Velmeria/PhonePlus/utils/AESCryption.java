/*
 * Encrypts and decrypts strings with AES in CBC mode under a 256-bit key taken from the SHA-256
 * digest of a passphrase, carrying ciphertext as text through StringCodec. Both directions reuse
 * one Cipher and one IV held in fields and re-initialise the cipher on every call, so an instance
 * needs outside locking if threads share it.
 */
package cn.Velmeria.PhonePlus.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCryption {

    private AlgorithmParameterSpec ivSpec;
    private final SecretKeySpec keySpec;
    private final Cipher cipher;

    public AESCryption(String secKey) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(secKey.getBytes("UTF-8"));
        byte[] key = new byte[32];
        // A SHA-256 digest is exactly 32 bytes, so the copy takes all of it and gives an AES-256
        // key.
        System.arraycopy(sha.digest(), 0, key, 0, key.length);

        // If the running provider lacks this transformation, construction fails with one of the
        // declared exceptions.
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        keySpec = new SecretKeySpec(key, "AES");
        ivSpec = createIv();
    }

    public AlgorithmParameterSpec createIv() {
        final byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        return new IvParameterSpec(iv);
    }

    public String encrypt(String plainText) throws AesException {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return StringCodec.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, surfaces only as AesException, so the caller
            // sees no cause beyond the printed stack trace.
            throw new AesException("aes decrypt exception...");
        }
    }

    public String decrypt(String transforedText
    ) throws AesException {
        String decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // The text must come from encrypt with the same passphrase; a wrong key or altered
            // text usually fails on padding and becomes AesException.
            byte[] raw = StringCodec.decode(transforedText);
            byte[] stringBytes = cipher.doFinal(raw);
            decrypted = new String(stringBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            throw new AesException("aes decrypt exception...");
        }
        return decrypted;
    }

    public class AesException extends Exception {

        public AesException(String detail) {
            super(detail);
        }

    }

}
