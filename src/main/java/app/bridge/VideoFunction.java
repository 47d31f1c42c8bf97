/*
 * Returns the video part of the protobuf adcom Ad at index 0 of the argument list. The cast throws
 * if the first element has another type, and the stored source must be non-null.
 */
package app.bridge;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class VideoFunction implements ListFunction {
    
    public final AdDisplaySource target;
    
    
    public VideoFunction(AdDisplaySource source) {
        this.target = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((Ad) arrayList.get(0)).getVideo();
    }
}
