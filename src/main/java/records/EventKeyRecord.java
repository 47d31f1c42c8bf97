package records;

/**
 * One once-only BI event already sent, by its unique key (event key + "_" + task key).
 */
public class EventKeyRecord {
    public long id;
    public String eventKey;

    public EventKeyRecord(String eventKey) {
        this.eventKey = eventKey;
    }
}
