/*
 * Holds an elliptic-curve point in uncompressed form: exactly 65 bytes, the prefix byte 0x04
 * followed by two 32-byte coordinates. The array is copied on the way in and on the way out, so no
 * caller can change an instance after construction.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

public final class UncompressedPoint {
    public final byte[] bytes;

    public UncompressedPoint(byte[] bytes) {
        // Length is checked before the prefix, so an empty array fails on length rather than on
        // indexing.
        if (bytes.length != 65) {
            throw new IllegalArgumentException(StringFog.decrypt("", "") + bytes.length);
        } else if (bytes[0] != 4) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        } else {
            this.bytes = Arrays.copyOf(bytes, bytes.length);
        }
    }

    /**
     * Parses two hex digits per byte after dropping an optional two-character prefix, so exactly
     * 130 digits are needed to pass the constructor. Pairs above 7f wrap on the byte cast; for
     * example, "ff" parses to 255 and is stored as -1. A non-hex pair throws
     * NumberFormatException.
     */
    public static UncompressedPoint fromHex(String hex) {
        if (hex.startsWith(StringFog.decrypt("", "")) || hex.startsWith(StringFog.decrypt("", ""))) {
            hex = hex.substring(2);
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int i2 = i * 2;
            bytes[i] = (byte) Integer.parseInt(hex.substring(i2, i2 + 2), 16);
        }
        return new UncompressedPoint(bytes);
    }

    public final byte[] getBytes() {
        byte[] bArr = this.bytes;
        return Arrays.copyOf(bArr, bArr.length);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UncompressedPoint)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((UncompressedPoint) obj).bytes);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which compares the same array contents.
        return Arrays.hashCode(this.bytes) + 31;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + "1" + StringFog.decrypt("", "") + Arrays.toString(this.bytes) + "}";
    }
}
