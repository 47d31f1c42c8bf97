package app.network;

/**
 * The one setting for where the servers are. The hosts written in the code and in the string
 * resources are the defaults. When the system property colorbook.server is set (for example
 * http://127.0.0.1:8080), every URL passed through here goes to that server instead, with its
 * original host as the first path segment: https://api.example/hot_update becomes
 * http://127.0.0.1:8080/api.example/hot_update.
 */
public final class Hosts {
    public static final String PROPERTY = "colorbook.server";

    private Hosts() {
    }

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        int scheme = url.indexOf("://");
        if (server == null || server.isEmpty() || scheme < 0) {
            return url;
        }
        String rest = url.substring(scheme + 3);
        return server + "/" + (rest.indexOf('/') < 0 ? rest + "/" : rest);
    }
}
