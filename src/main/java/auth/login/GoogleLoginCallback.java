/*
 * Reports a Google sign-in result: a non-null ID token credential on success, or a failure with no
 * details.
 */
package auth.login;

import androidx.annotation.NonNull;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

public interface GoogleLoginCallback {
    void onCredential(@NonNull GoogleIdTokenCredential credential);
    void onFailure();
}
