/*
 * Creates an event for a source and a name and adds one EventRecord to the inherited records list.
 * The record carries the detail and the level, with a key and a message built from the source and
 * the name.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class EventEntry extends EventBase {
    public EventEntry(String source, String name, String detail, int level) {
        super(source, name);
        EventRecord record = new EventRecord(MessageBuilder.join("", "", new StringBuilder().append(source), name), detail,
                MessageFormatter.format("", "",
                        new StringBuilder().append(StringFog.decrypt("", "")).append(this.source)
                                .append(StringFog.decrypt("", "")).append(this.name)), level, null);
        this.records.add(record);
    }
}
