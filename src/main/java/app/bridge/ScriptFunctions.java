/*
 * Static helpers that unpack a script's argument list through getCheckedAt and forward the values
 * to StringMatcher or to the shared RequestManager. The matching helpers take either one string or
 * a list of strings as the second argument and apply the match to each element in order.
 * fetchWithRequest builds a Request from the arguments, sends it and returns the data the fetcher
 * gathered.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class ScriptFunctions extends ReportingBase {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Returns the first non-null result of StringMatcher.findFirst, trying list elements in order,
     * or null if nothing matches. The third argument is optional and defaults to true.
     */
    public static String findFirstValue(ArrayList args) {
        String fieldPrefix = (String) getCheckedAt(args, 0, String.class);
        boolean isKeyRequired = true;
        if (args.size() > 2)
            isKeyRequired = (Boolean) getCheckedAt(args, 2, Boolean.class);
        // A plain string is matched directly; any other value must pass getCheckedAt's List check.
        if (args.get(1) instanceof String)
            return StringMatcher.findFirst(fieldPrefix, (String) getCheckedAt(args, 1, String.class), isKeyRequired);
        // Wrapping the list in a JSONArray lets optString read each element as a string, so a
        // number 5 is matched as "5".
        JSONArray testFields = new JSONArray((List<?>) getCheckedAt(args, 1, List.class));
        for (int i = 0; i < testFields.length(); i++) {
            final String value = StringMatcher.findFirst(fieldPrefix, testFields.optString(i), isKeyRequired);
            if (value != null)
                return value;
        }
        return null;
    }

    public static ArrayList fetchWithRequest(ArrayList args) {
        Object endpoint = getCheckedAt(args, 0, Object.class);
        List requestDTO = (List) getCheckedAt(args, 1, List.class);
        int responseClass = (Integer) getCheckedAt(args, 2, Integer.class);
        RequestManager requestManager = ServiceRegistry.getInstance().requestManager;
        final DefaultResponseHandler responseHandler = new DefaultResponseHandler();
        final Request request = new Request();
        RequestParams private_request = request.registry;
        private_request.sizeLimit = -1;
        private_request.countLimit = -1;
        private_request.timeLimit = -1;
        private_request.depthLimit = -1;
        request.model = responseHandler;
        request.view = null;
        // The request keys come from the second argument and the mode from the third.
        private_request.keys = requestDTO;
        private_request.mode = responseClass;
        private_request.handlerType = DefaultResponseHandler.class;
        private_request.handlerArgs = null;
        Fetcher fetcher = new Fetcher(request);
        fetcher.collectAll = true;
        requestManager.send(endpoint, fetcher, 0, null);
        // The result is a new ArrayList over fetcher.data as it stands when send returns.
        return new ArrayList(fetcher.data);
    }

    public static ArrayList collectMatches(ArrayList args) {
        String regex = (String) getCheckedAt(args, 0, String.class);
        if (args.get(1) instanceof String)
            return StringMatcher.findAll(regex, (String) getCheckedAt(args, 1, String.class), false);
        // Matches from each element are appended in element order, and duplicates across elements
        // are kept.
        JSONArray removePartsCombined = new JSONArray((List<?>) getCheckedAt(args, 1, List.class));
        ArrayList<String> checkResult = new ArrayList<>();
        for (int j = 0; j < removePartsCombined.length(); j++)
            checkResult.addAll(StringMatcher.findAll(regex, removePartsCombined.optString(j), false));
        return checkResult;
    }

    /**
     * Both arguments are required strings, and StringMatcher.compare's int is returned unchanged.
     */
    public static int compareStrings(ArrayList args) {
        String tracker = (String) getCheckedAt(args, 0, String.class);
        String ref = (String) getCheckedAt(args, 1, String.class);
        return StringMatcher.compare(tracker, ref);
    }

    public static boolean isBlankValue(ArrayList args) {
        String source = (String) getCheckedAt(args, 0, String.class);
        return StringMatcher.isBlank(source);
    }

    public static String normalizeValue(ArrayList args) {
        String name = (String) getCheckedAt(args, 0, String.class);
        return StringMatcher.normalize(name);
    }
}
