/*
 * Each call returns a new random UUID string, so no two calls share a session id.
 */
package device;

import java.util.UUID;

public final class SessionIdProvider {
    private SessionIdProvider() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
