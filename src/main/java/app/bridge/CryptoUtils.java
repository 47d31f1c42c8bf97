/*
 * Decrypts a Base64 payload with a password-derived key, reporting any failure through
 * ErrorReporter2 and returning null instead of throwing.
 */
package app.bridge;

import android.util.Base64;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public abstract class CryptoUtils {
    public static final String TAG = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }

    /**
     * The parameters are the Base64 payload, the password, the hex-encoded IV and the hex-encoded
     * salt, and the result is the plaintext bytes or null.
     */
    public static byte[] decryptBytes(String str, String str2, String str3, String str4) {
        InputStream inputStream = null;
        try {
            byte[] decode = Base64.decode(str.getBytes(), 0);
            // The first 16 bytes of the decoded input are skipped; the rest is the ciphertext.
            byte[] copyOfRange = Arrays.copyOfRange(decode, 16, decode.length);
            try {
                // Hex-encoded IV
                int length = str3.length();
                // Each pair of hex characters becomes one byte, for example "1f" gives (1 << 4) +
                // 15 = 31, and a string of odd length overruns charAt and ends in the null return.
                byte[] decodeHexChars = new byte[length / 2];
                for (int i = 0; i < length; i += 2) {
                    decodeHexChars[i / 2] = (byte) ((Character.digit(str3.charAt(i), 16) << 4) + Character.digit(str3.charAt(i + 1), 16));
                }
                // Hex-encoded salt
                int length2 = str4.length();
                byte[] decodeHexChars2 = new byte[length2 / 2];
                for (int i = 0; i < length2; i += 2) {
                    decodeHexChars2[i / 2] = (byte) ((Character.digit(str4.charAt(i), 16) << 4) + Character.digit(str4.charAt(i + 1), 16));
                }
                Cipher cipher = Cipher.getInstance(StringFog.decrypt("", ""));
                // The key is derived from the password and salt with an iteration count of 1 and a
                // length of 256 bits.
                PBEKeySpec pBEKeySpec = new PBEKeySpec(str2.toCharArray(), decodeHexChars2, 1, 256);
                // Mode 2 is Cipher.DECRYPT_MODE, and only the first getBlockSize() bytes of the
                // decoded IV are used, so the IV string needs at least twice that many hex digits.
                cipher.init(2, SecretKeyFactory.getInstance(StringFog.decrypt("", ""), StringFog.decrypt("", "")).generateSecret(pBEKeySpec), new IvParameterSpec(decodeHexChars, 0, cipher.getBlockSize()));
                inputStream = new CipherInputStream(new ByteArrayInputStream(copyOfRange), cipher);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bArr = new byte[8192];
                // Plaintext is streamed out in 8192-byte chunks until read returns -1.
                for (int read = inputStream.read(bArr); read > -1; read = inputStream.read(bArr)) {
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                return byteArrayOutputStream.toByteArray();
            } catch (Throwable th) {
                ErrorReporter2.report(TAG, StringFog.decrypt("", ""), th, false);
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable th2) {
            ErrorReporter2.report(TAG, StringFog.decrypt("", ""), th2, false);
            return null;
        }
    }
}
