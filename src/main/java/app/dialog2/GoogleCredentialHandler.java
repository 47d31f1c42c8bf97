/*
 * Bridges the Google sign-in result to LoginDialog: on failure it notifies the listener, shows an
 * error toast and closes the dialog; on success it pulls the credential's fields and passes them
 * to LoginDialog.googleLogin for server verification.
 */
package app.dialog2;

import android.widget.Toast;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

class GoogleCredentialHandler implements auth.login.GoogleLoginCallback {

    final LoginDialog dialog;

    GoogleCredentialHandler(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure() {
        if (dialog.listener != null) {
            dialog.listener.onFailure();
        }
        Toast.makeText(dialog.getContext(), "Sign in Error", Toast.LENGTH_LONG).show();
        // The state-loss variant lets the dialog close even when the result arrives after the host
        // has saved its state.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCredential(GoogleIdTokenCredential googleCredential) {
        String displayName = googleCredential.getDisplayName();
        String familyName = googleCredential.getFamilyName();
        String givenName = googleCredential.getGivenName();
        String id = googleCredential.getId();
        String idToken = googleCredential.getIdToken();
        // A credential without a profile picture gives an empty string instead of null.
        String profilePictureUri = googleCredential.getProfilePictureUri() == null ? "" : googleCredential.getProfilePictureUri().toString();

        // The email argument is always passed as an empty string here. The family and given names
        // are read but not passed on.
        dialog.googleLogin(
                id,
                displayName,
                "",
                profilePictureUri,
                idToken
        );
    }
}
