/*
 * Splits a message into a length-prefixed public key and a ciphertext, then builds an info value
 * from SdkConfig.INFO_PREFIX followed by the bytes 0, 1 and 2. It derives a key from the recipient
 * key and the public key, and decrypts with the scheme, passing the recipient's key id as the last
 * argument.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.nio.charset.Charset;
import java.util.Arrays;

public abstract class HybridCipher {
    public static final Charset CHARSET = Charset.forName(StringFog.decrypt("", ""));

    public static byte[] open(byte[] data, RecipientKey encryptionSystem, SdkConfig cryptoScheme) {
        // Rejects any input shorter than 29 bytes before any parsing.
        if (data.length < 29) {
            throw new IllegalArgumentException(MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(data.length)));
        }
        // The first byte holds the length of the public key that follows it.
        int keyLength = (data[0] & 0xFF) + 1;
        // keyLength is the end index of the key, not its size: data[0] = 65 gives key bytes 1 to
        // 65 and a ciphertext starting at index 66.
        if (keyLength > data.length) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        }
        byte[] publicKeyBytes = Arrays.copyOfRange(data, 1, keyLength);
        byte[] encryptedData = Arrays.copyOfRange(data, keyLength, data.length);
        // At least 16 bytes must follow the key; a keyLength equal to data.length leaves none and
        // fails here.
        if (encryptedData.length < 16) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        }
        byte[] info = new byte[SdkConfig.INFO_PREFIX.length + 3];
        System.arraycopy(SdkConfig.INFO_PREFIX, 0, info, 0, SdkConfig.INFO_PREFIX.length);
        info[SdkConfig.INFO_PREFIX.length] = 0;
        info[SdkConfig.INFO_PREFIX.length + 1] = 1;
        info[SdkConfig.INFO_PREFIX.length + 2] = 2;
        // The key id is encoded with CHARSET into bytes before it is passed to decrypt.
        return cryptoScheme.decrypt(cryptoScheme.deriveKey(encryptionSystem.key, publicKeyBytes, info), publicKeyBytes, encryptedData, encryptionSystem.keyId.getBytes(CHARSET));
    }
}
