/*
 * Converts the protobuf ByteString passed as the first list element to a String by decoding it as
 * UTF-8.
 */
package app.bridge;

import com.explorestack.protobuf.ByteString;

import java.util.ArrayList;

public final class ByteStringToStringFunction implements ListFunction {
    public final AdDisplaySource owner;

    public ByteStringToStringFunction(AdDisplaySource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        // Only index 0 is read. Further elements and the context are ignored.
        ByteString data = (ByteString) list.get(0);
        return data.toStringUtf8();
    }
}
