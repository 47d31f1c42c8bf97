/*
 * Builds the bytes of an event upload. buildPayload turns the session, app and event fields into
 * JSON encoded in jsonCharset. encodePacket wraps an already encrypted payload in a binary frame
 * with a header string, version bytes, a timestamp, key id, IV and encrypted key. DataOutputStream
 * writes the multi-byte frame fields big-endian, and each variable field comes after its length.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class PayloadEncoder {
    public static final Charset jsonCharset = Charset.forName(StringFog.decrypt("", ""));
    public static final Charset headerCharset = Charset.forName(StringFog.decrypt("", ""));
    public final SdkConfig sdkConfig;
    public final DeviceInfo deviceInfo;
    public final AppInfo appInfo;

    public PayloadEncoder(SdkConfig config, DeviceInfo deviceInfo, AppInfo appInfo) {
        this.sdkConfig = config;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
    }

    public static byte[] encodePacket(long timestamp, byte[] keyId, byte[] iv, byte[] encryptedKey, byte[] payload) {
        try {
            // The capacity is only a sizing hint; ByteArrayOutputStream grows as needed, so a
            // mismatch with the real frame length never truncates the output.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(keyId.length + 20 + iv.length + 2 + encryptedKey.length + 4 + payload.length);
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.write(StringFog.decrypt("", "").getBytes(headerCharset));
            dataOutputStream.writeByte(1);
            dataOutputStream.writeShort(1);
            dataOutputStream.writeLong(timestamp);
            dataOutputStream.writeByte(2);
            dataOutputStream.writeByte(2);
            dataOutputStream.writeByte(1);
            // keyId and iv lengths must fit in one byte (0 to 255), and the encryptedKey length in
            // 16 bits, because writeByte and writeShort keep only the low bits. Example: a 16-byte
            // keyId, 12-byte iv, 256-byte key and 1000-byte payload give prefixes 0x10, 0x0C,
            // 0x0100 and 0x000003E8.
            dataOutputStream.writeByte(keyId.length);
            dataOutputStream.write(keyId);
            dataOutputStream.writeByte(iv.length);
            dataOutputStream.write(iv);
            dataOutputStream.writeShort(encryptedKey.length);
            dataOutputStream.write(encryptedKey);
            dataOutputStream.writeInt(payload.length);
            dataOutputStream.write(payload);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // The streams write to memory, so this path is not expected; any IOException is
            // rethrown unchecked.
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    /**
     * A null bidIdSummary or a JSON error ends up as a RuntimeException wrapping the cause.
     */
    public final byte[] buildPayload(String sessionId, String eventType, long timestamp, BidIdSummary bidIdSummary) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringFog.decrypt("", ""), sessionId);
            jSONObject.put(StringFog.decrypt("", ""), appInfo.packageName);
            jSONObject.put(StringFog.decrypt("", ""), appInfo.versionName);
            jSONObject.put(StringFog.decrypt("", ""), eventType);
            jSONObject.put(StringFog.decrypt("", ""), timestamp);
            jSONObject.put(StringFog.decrypt("", ""), bidIdSummary.describe());
            // Encoded with jsonCharset rather than the platform default.
            return jSONObject.toString().getBytes(jsonCharset);
        } catch (Exception e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }
}
