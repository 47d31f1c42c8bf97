/*
 * A StringCallback that parses the received string as JSON and stores the result as
 * RequestParams.extras, where AdConfig.getItemList later reads it.
 */
package app.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJsonListener implements StringCallback {
    public final RequestParams config;

    public ConfigJsonListener(RequestParams config) {
        this.config = config;
    }

    @Override
    public final void accept(String extraParam) {
        // TextUtils.isEmpty is true for both null and "", so neither one clears the existing
        // extras.
        if (!TextUtils.isEmpty(extraParam)) {
            try {
                config.extras = new JSONObject(extraParam);
            } catch (JSONException ignored) {
                // invalid JSON keeps the previous extras
            }
        }
    }
}
