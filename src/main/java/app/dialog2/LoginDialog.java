/*
 * Signs the user in with Google or Facebook, checks the sign-in with the server, then downloads
 * the player's history while showing progress. Google goes through a coroutine credential request,
 * then GoogleCredentialHandler, then googleLogin. Facebook goes through LoginManager and a profile
 * fetch, then facebookLogin. Both paths call PlayerHistorySync.verifyLogin, and on success
 * finishLogin saves the login, reports onSuccess2 and starts runDataSync. The sync swaps the login
 * view for a progress view, reports onFinished on success, and on failure retries once before
 * reporting onFailure. Every ending closes the dialog.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.daily.PlayerHistorySync;

import auth.login.CredentialHelperKt;
import auth.login.FacebookProfileLoader;
import auth.login.LoginInfoManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.LoadingCircleProgressView;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.collections.CollectionsKt;

@SuppressLint("ValidFragment")
public class LoginDialog extends BaseDialog {

    /**
     * Non-null while the sign-in spinner turns; cancelSpinner stops it and hides the overlay.
     */
    ObjectAnimator spinAnimator;
    // A failed history download is tried once more; the next failure ends the dialog.
    boolean syncRetried;

    void cancelSpinner() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        loginLoadingView.setVisibility(View.INVISIBLE);
    }

    View googleButton;
    View facebookButton;

    /**
     * Blocks double taps on both sign-in buttons. They are clickable again 1000 ms later, whether
     * or not the sign-in has finished.
     */
    private void disableButtons() {
        googleButton.setClickable(false);
        facebookButton.setClickable(false);
        googleButton.postDelayed(() -> {
            enableButtons();
        }, 1000);
    }

    private void enableButtons() {
        googleButton.setClickable(true);
        facebookButton.setClickable(true);
    }

    View closeView;

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onGoogleClick(View view) {
        loginWithGoogle();
    }

    private void onFacebookClick(View view) {
        loginWithFacebook();
    }

    public interface LoginListener {
        void onSuccess2();

        void onFailure();

        void onFinished();
    }

    private CallbackManager callbackManager;
    /**
     * Package-private so GoogleCredentialHandler can report failure through it; may be null, and
     * every caller checks for that.
     */
    LoginListener listener;

    /**
     * The dialog cannot be cancelled with back or an outside tap; it closes only through its own
     * close view or a sign-in or sync result. The CallbackManager must be the one the host
     * activity feeds its activity results to.
     */
    public static LoginDialog newInstance(LoginListener listener, CallbackManager callbackManager) {
        LoginDialog dialog = new LoginDialog();
        dialog.listener = listener;
        dialog.callbackManager = callbackManager;
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The login is saved before the listener hears of success and before the history download
     * starts, so both can rely on the stored token.
     */
    private void finishLogin(String type, String id, String displayName, String photo, String token) {
        LoginInfoManager.getInstance().saveLogin(true, type, id, displayName, photo, token);
        if (listener != null) {
            listener.onSuccess2();
        }
        runDataSync();
    }

    private View loginLoadingView;
    private View rotateView;

    /**
     * Hides the close view while the server check runs, so the user cannot close the dialog in the
     * middle of a sign-in.
     */
    private void showLoading() {
        closeView.setVisibility(View.INVISIBLE);
        loginLoadingView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotateView, "rotation", 0f, 360f);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        spinAnimator = animator;
    }

    private View loginView;
    private View loadingView;
    private LoadingCircleProgressView progressView;
    private TextView progressText;

    /**
     * Clamps to 0% and 100%, otherwise rounds to whole percent. For example, 0.456 gives 45.6,
     * which rounds to "46%", and 0.999 gives 99.9, which rounds to "100%". A NaN input fails both
     * comparisons, and Math.round of NaN is 0, so it prints "0%".
     */
    public static String formatPercent(float progress) {
        if (progress >= 1.0f) {
            return "100%";
        }

        if (progress <= 0.0f) {
            return "0%";
        }

        return (Math.round(progress * 100.0)) + "%";
    }

    private void showProgressView() {
        loadingView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call starts a new download with a new listener; the failure path calls this again once,
     * through restartSync.
     */
    private void runDataSync() {
        PlayerHistorySync.downloadHistory(
                new PlayerHistorySync.HistorySyncListener() {

                    private void finishAndDismiss() {
                        if (listener != null) {
                            listener.onFinished();
                        }
                        dismissAllowingStateLoss();
                    }

                    private void restartSync() {
                        runDataSync();
                    }

                    // The float division keeps the fraction. For example, 3 of 8 gives 0.375,
                    // shown as "38%". With total 0 the ratio is infinite or NaN, which
                    // formatPercent shows as "100%" or "0%".
                    private void updateProgress(int progress, int total) {
                        progressView.setProgress(progress, total);
                        progressText.setText(
                                formatPercent(progress * 1.0f / total)
                        );
                    }

                    @Override
                    public void onCountChanged(int count, int total) {
                        // Posting to the progress view runs the update on the main thread, where
                        // the views may be changed.
                        progressView.post(() -> {
                            updateProgress(count, total);
                        });
                    }

                    @Override
                    public void onSyncSuccess() {
                        // A zero delay still queues the close behind any progress updates already
                        // posted, so the final count is drawn before the dialog goes away.
                        progressView.postDelayed(() -> {
                            finishAndDismiss();
                        }, 0);
                    }

                    @Override
                    public void onPicsReceived(List<String> pics) {
                        pics.size();
                        cancelSpinner();
                        showProgressView();
                    }

                    @Override
                    public void onSyncFailure() {
                        progressView.post(() -> {
                            // The first failure starts the whole download again. The second stops
                            // the spinner, reports onFailure and closes the dialog.
                            if (!syncRetried) {
                                syncRetried = true;
                                restartSync();
                                return;
                            }
                            cancelSpinner();
                            if (listener != null) {
                                listener.onFailure();
                            }
                            dismissAllowingStateLoss();
                        });
                    }
                }
        );
    }

    /**
     * Shared by both providers when the server rejects the sign-in; the listener hears of it
     * before the toast is shown and the dialog closes.
     */
    private void onVerifyFailed() {
        if (listener != null) {
            listener.onFailure();
        }
        Toast.makeText(getContext(), "Sign in Error. Fail to verify login from server", Toast.LENGTH_LONG).show();
        dismissAllowingStateLoss();
    }

    private void facebookLogin(String uid, String displayName, String photo) {
        showLoading();
        // For Facebook the user id fills both identity arguments, and the email is passed as
        // empty.
        PlayerHistorySync.verifyLogin("facebook",
                uid,
                uid,
                "",
                new PlayerHistorySync.LoginCallback() {
                    @Override
                    public void onLoggedIn(String token, boolean wallet, String serverId) {
                        finishLogin("facebook", uid, displayName, photo, token);
                    }

                    @Override
                    public void onLoginFailed() {
                        onVerifyFailed();
                    }
                }
        );
    }

    void googleLogin(String uid, String displayName, String email, String photo, String idToken) {
        showLoading();
        // The server checks the Google ID token. The id saved afterwards is the one the server
        // returns, not the id on the credential.
        PlayerHistorySync.verifyLogin(
                "google",
                "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com",
                idToken,
                email,
                new PlayerHistorySync.LoginCallback() {
                    @Override
                    public void onLoggedIn(String token, boolean wallet, String userId) {
                        finishLogin("google", userId, displayName, photo, token);
                    }

                    @Override
                    public void onLoginFailed() {
                        onVerifyFailed();
                    }
                }
        );
    }

    private void loginWithFacebook() {
        disableButtons();

        // Sign-in starts before the callback is registered; the result is delivered later through
        // the CallbackManager, once the host passes on the activity result.
        LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, CollectionsKt.listOf("email"));
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onLoginSuccess(loginResult);
                    }

                    @Override
                    public void onCancel() {

                        Toast.makeText(getContext(), "Sign in Canceled", Toast.LENGTH_LONG).show();
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(getContext(), "Sign in Error. " + error.getMessage(), Toast.LENGTH_LONG).show();
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    public void onLoginSuccess(LoginResult loginResult) {
                        final AccessToken accessToken = loginResult.getAccessToken();
                        Toast.makeText(getContext(), accessToken.getUserId() + "Sign in Successful", Toast.LENGTH_LONG).show();
                        // The server check starts only after the profile is loaded, so the saved
                        // login holds the profile's display name and photo.
                        FacebookProfileLoader.fetchProfile(getContext(), new FacebookProfileLoader.ProfileCallback() {

                            @Override
                            public void onProfile(String uid, String displayName, String photo) {
                                facebookLogin(uid, displayName, photo);
                            }

                            @Override
                            public void onError() {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                                Toast.makeText(getContext(), "Sign in Error. " + "Fail to fetch user info", Toast.LENGTH_LONG).show();
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }
        );
    }


    private Object signInWithGoogle(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return CredentialHelperKt.signInWithGoogle(
                getContext(),
                new GoogleCredentialHandler(this),
                completion
        );
    }

    private void loginWithGoogle() {
        disableButtons();
        // Runs on the fragment's lifecycle scope, so the coroutine is cancelled when that
        // lifecycle is destroyed.
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        BuildersKt.launch(
                scope,
                scope.getCoroutineContext(),
                CoroutineStart.DEFAULT,
                (coroutineScope, completion) -> {
                    return signInWithGoogle(coroutineScope, completion);
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    public void onDismiss(DialogInterface dialogc) {
        super.onDismiss(dialogc);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginView = rootView.findViewById(R.id.login_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        progressView = rootView.findViewById(R.id.loading_progress);
        progressText = rootView.findViewById(R.id.loading_progress_tv);
        // The percentage text stays hidden; only the circular progress view shows the download.
        progressText.setVisibility(View.INVISIBLE);
        closeView = rootView.findViewById(R.id.watch_close);
        closeView.setOnClickListener((v) -> {
            onCloseClick(v);
        });
        googleButton = rootView.findViewById(R.id.google_login_btn);
        facebookButton = rootView.findViewById(R.id.fb_login_btn);
        googleButton.setOnClickListener(
                (v) -> {
                    onGoogleClick(v);
                });
        facebookButton.setOnClickListener(
                (v) -> {
                    onFacebookClick(v);
                }
        );
        loginLoadingView = rootView.findViewById(R.id.login_loading_view);
        rotateView = rootView.findViewById(R.id.login_rotate_view);
        loginLoadingView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        // The progress view starts from zero each time the view is created.
        progressView.resetProgress();
    }
}
