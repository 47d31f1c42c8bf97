/*
 * Keeps one lazily created holder of LiveData objects for subscription-related UI state. Only the
 * subscription state is exposed; it is seeded from `SubscriptionHelper.isForever` when the
 * instance is first created.
 */
package app.collection;

import androidx.lifecycle.MutableLiveData;

import promo.SubscriptionHelper;

public class SubscriptionStatus {

    private static SubscriptionStatus instance;

    private MutableLiveData subscriptionState;

    private MutableLiveData loadingState;
    private MutableLiveData errorState;
    private MutableLiveData purchaseState;
    private MutableLiveData restoreState;
    private MutableLiveData productState;
    private MutableLiveData pendingState;
    private MutableLiveData readyState;

    private String defaultStatus = "NOT_SUB";


    private SubscriptionStatus() {

        subscriptionState = new MutableLiveData();
        // `postValue` delivers on the main thread later, so observers reading right after
        // construction may see no value yet.
        subscriptionState.postValue(SubscriptionHelper.isForever());

        loadingState = new MutableLiveData();
        errorState = new MutableLiveData();
        purchaseState = new MutableLiveData();
        restoreState = new MutableLiveData();
        productState = new MutableLiveData();
        pendingState = new MutableLiveData();
        readyState = new MutableLiveData();
    }

    /**
     * The instance is created on the first call, under the class lock; later calls return the same
     * object.
     */
    public static SubscriptionStatus getInstance() {
        if (instance == null) {
            synchronized (SubscriptionStatus.class) {
                if (instance == null) {
                    instance = new SubscriptionStatus();
                }
            }
        }
        return instance;
    }


    public MutableLiveData getSubscriptionState() {
        return subscriptionState;
    }
}
