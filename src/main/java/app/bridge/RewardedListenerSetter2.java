/*
 * Installs a listener on a Smaato rewarded ad's notification object. invoke takes the
 * RewardedAdEventListenerNotifications at index 0 and the EventListener at index 1, sets that
 * listener on the notifications, and returns null. Both casts run before the owner is
 * dereferenced, so a wrong element type fails before a null owner would.
 */
package app.bridge;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;

import java.util.ArrayList;

public final class RewardedListenerSetter2 implements ListFunction {
    
    public final CreativeOwner target;
    
    
    public RewardedListenerSetter2(CreativeOwner creativeOwner) {
        this.target = creativeOwner;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        CreativeOwner owner = this.target;
        RewardedAdEventListenerNotifications rewardedAdEventListenerNotifications = (RewardedAdEventListenerNotifications) arrayList.get(0);
        EventListener eventListener = (EventListener) arrayList.get(1);
        owner.getClass();
        rewardedAdEventListenerNotifications.setEventListener(eventListener);
        return null;
    }
}
