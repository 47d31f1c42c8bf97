/*
 * Returns the load options of the Unity AdObject at index 0 of the argument list. The cast throws
 * if the first element has another type, and the stored source must be non-null.
 */
package app.bridge;

import com.unity3d.ads.core.data.model.AdObject;

import java.util.ArrayList;

public final class LoadOptionsFunction implements ListFunction {
    
    public final UnityListenerSource target;
    
    
    public LoadOptionsFunction(UnityListenerSource source) {
        this.target = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((AdObject) arrayList.get(0)).getLoadOptions();
    }
}
