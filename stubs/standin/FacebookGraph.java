package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Facebook's Graph server, which can't be reached here: once installed (a JVM-wide https handler), /me answers
 * with a profile and any other Graph call with {}. Other hosts go to the JDK's own https handler.
 */
public final class FacebookGraph extends URLStreamHandler {
    private static final String PROFILE =
            "{\"id\":\"42\",\"name\":\"Robin\",\"picture\":{\"data\":{\"url\":\"https://graph.facebook.com/42/picture\"}}}";
    private static final URL JDK_HTTPS = jdkHttps();

    private static URL jdkHttps() {
        try {
            return new URL("https://localhost/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void install() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new FacebookGraph() : null);
        } catch (Error alreadyInstalled) {
            // one factory per JVM: an earlier caller installed it
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!url.getHost().startsWith("graph.")) {
            return new URL(JDK_HTTPS, url.toString()).openConnection();
        }
        // Facebook's Graph answers /me only with a valid access token and only with the fields
        // asked for. This stub ignores the token and the query, and gives the same fixed profile
        // with code 200. Any other Graph path gives {} with code 200, where Graph would report an
        // error.
        byte[] body = (url.getPath().endsWith("/me") ? PROFILE : "{}").getBytes(StandardCharsets.UTF_8);
        return new HttpURLConnection(url) {
            private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public int getResponseCode() {
                return 200;
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(body);
            }

            @Override
            public OutputStream getOutputStream() {
                return sent;
            }
        };
    }
}
