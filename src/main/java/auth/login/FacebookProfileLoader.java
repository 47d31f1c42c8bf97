/*
 * Fetches the signed-in Facebook user's id, name and large avatar URL with an asynchronous Graph
 * "me" request, and reports the result through ProfileCallback. fetchProfile checks the current
 * access token first. It then builds the request, sets its fields and starts it. The JSON reply is
 * parsed inside the request's completion callback.
 */
package auth.login;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FacebookProfileLoader {
    public interface ProfileCallback {
        void onProfile(String id, String name, String avatarUrl);
        void onError();
    }

    public static void fetchProfile(Context context, final ProfileCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // A missing or expired token fails at once, on the caller's thread, with no network call.
        if (token == null || token.isExpired()) {
            callback.onError();
            return;
        }

        GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            callback.onError();
                            return;
                        }
                        if (object != null) {
                            try {
                                // If name, picture.data.url or id is absent, these reads throw
                                // JSONException, which is reported as onError.
                                String name = object.getString("name");

                                JSONObject picObj = object.getJSONObject("picture");
                                JSONObject dataObj = picObj.getJSONObject("data");
                                String avatarUrl = dataObj.getString("url");

                                String id = object.getString("id");
                                callback.onProfile(id, name, avatarUrl);
                            } catch (JSONException e) {
                                callback.onError();
                            }
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Parameters must be set before executeAsync. This asks for the large picture, which the
        // callback reads at picture.data.url.
        parameters.putString("fields", "name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
