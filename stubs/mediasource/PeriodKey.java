// Stand-in for a media period id: uid and window sequence number.
package mediasource;

public final class PeriodKey {
    public final Object uid;
    public final long sequenceNumber;

    public PeriodKey(Object uid, long sequenceNumber) {
        this.uid = uid;
        this.sequenceNumber = sequenceNumber;
    }

    public PeriodKey withUid(Object newUid) {
        return new PeriodKey(newUid, sequenceNumber);
    }
}
