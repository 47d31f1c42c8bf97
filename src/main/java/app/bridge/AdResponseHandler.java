/*
 * Routes the outcome of an ad-quality request to follow-up tasks by HTTP status. A 2xx response
 * logs success, posts a BeaconTask for each record of the owning holder to the handler from
 * HandlerProvider, then posts a success callback. A 403 posts a MarkReadyTask for each of the
 * session's tasks, any other code logs an error, and both then post an error callback with the
 * code and message. A transport failure only posts a failure callback.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Listener.
 */
public final class AdResponseHandler implements AdQualityListener {
    public final AdRequestHolder owner;

    public AdResponseHandler(AdRequestHolder holder) {
        owner = holder;
    }

    @Override
    public void onResponse(final CallbackEvent adRequest) {
        final ResponseData response = adRequest.response;
        final int statusCode = response.statusCode;
        String statusMessage = response.message;
        // The range is inclusive, so 204 takes this branch while 300 falls through to the error
        // handling.
        if (statusCode >= 200 && statusCode <= 299) {
            String str = StringFog.decrypt("", "");
            Logger.report(str, str, StringFog.decrypt("", ""), owner.enabled, true);
            for (Object o : owner.records) {
                ScoredRecord record = (ScoredRecord) o;
                BeaconSender beacon = owner.session.beacon;
                TrackedItem item = record.holder;
                HandlerProvider.handler().post(new BeaconTask(beacon, item));
            }
            MainThreadPoster.post(new CallbackDispatchTask(this, adRequest));
            // Returning here keeps the error callback below from also being posted for a
            // successful response.
            return;
        }
        if (statusCode == 403) {
            // The session's monitor is held for the whole walk, so code synchronizing on the
            // session cannot interleave with it.
            synchronized (owner.session) {
                for (Object o : owner.session.tasks) {
                    StateOwner stateOwner = (StateOwner) o;
                    MainThreadPoster.post(new MarkReadyTask(stateOwner));
                }
            }
        } else {
            Logger.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + statusCode + " " + statusMessage);
        }
        MainThreadPoster.post(new ErrorCallbackTask(this, adRequest, statusCode, statusMessage));
    }

    @Override
    public void onFailure(CallbackEvent adRequest, String statusMessage) {
        MainThreadPoster.post(new FailureCallbackTask(this, adRequest, statusMessage));
    }
}
