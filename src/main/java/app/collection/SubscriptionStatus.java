package app.collection;

import androidx.lifecycle.e0_2;

import promo.SubscriptionHelper;

/**
 * Lazily created singleton holding the subscription state objects. Only subscriptionState has a
 * getter.
 */
public class SubscriptionStatus {

    private static SubscriptionStatus instance;

    private e0_2 subscriptionState;

    private e0_2 loadingState;
    private e0_2 errorState;
    private e0_2 purchaseState;
    private e0_2 restoreState;
    private e0_2 productState;
    private e0_2 pendingState;
    private e0_2 readyState;

    private String defaultStatus = "NOT_SUB";


    private SubscriptionStatus() {

        subscriptionState = new e0_2();
        // Seeded once from SubscriptionHelper.isForever() when the instance is first built.
        subscriptionState.o(SubscriptionHelper.isForever());

        loadingState = new e0_2();
        errorState = new e0_2();
        purchaseState = new e0_2();
        restoreState = new e0_2();
        productState = new e0_2();
        pendingState = new e0_2();
        readyState = new e0_2();
    }

    public static SubscriptionStatus getInstance() {
        if (instance == null) {
            synchronized (SubscriptionStatus.class) {
                // The second check stops a thread that waited on the lock from building a second
                // instance.
                if (instance == null) {
                    instance = new SubscriptionStatus();
                }
            }
        }
        return instance;
    }


    public e0_2 getSubscriptionState() {
        return subscriptionState;
    }
}
