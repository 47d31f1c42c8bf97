package util;

import java.util.UUID;

public abstract class IdGenerator {

    // The length argument is ignored; the id is always a dash-free UUID.
    public static String generateId(int lenNotUsed) {
        // The 36-character UUID minus four dashes leaves 32 hex characters.
        String match = UUID.randomUUID().toString().replaceAll("-", "");

        return match;
    }
}
