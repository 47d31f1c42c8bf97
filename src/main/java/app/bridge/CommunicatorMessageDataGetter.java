/*
 * An argument function that returns the message data of the AppLovin communicator message passed
 * as the first list element; the hooks object and the scope are unused.
 */
package app.bridge;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.CommunicatorMessageImpl;

import java.util.ArrayList;

public final class CommunicatorMessageDataGetter implements ArgFunction {
    public final AppLovinHooks delegate;

    public CommunicatorMessageDataGetter(AppLovinHooks appLovinHooks) {
        delegate = appLovinHooks;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        // The message is held through its implementation type so that getMessageData can be called
        // on it.
        CommunicatorMessageImpl message = (AppLovinCommunicatorMessage) arrayList.get(0);
        return message.getMessageData();
    }
}
