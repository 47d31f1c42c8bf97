/*
 * Keeps the last two timestamped samples of a float so the value can be projected forward in time.
 */
package app.feedback;

public class SmoothedValue {

    public float previousValue = 0.0f;
    public float value = 0.0f;
    public long previousTime = 0;
    public long time = 0;

    /**
     * True only once both samples are stored and they were taken less than 40 ms apart.
     */
    public boolean isRecent() {
        return previousTime != 0
                && time != 0
                && Math.abs(previousTime - time) < 40;
    }

    // Linear extrapolation from the last two samples to the given time.
    public float interpolate(long time) {
        // With 10 at 1000 ms and 20 at 1020 ms, time 1030 gives 20 + 10 × 10 / 20 = 25.
        return value + ((time - this.time) * 1.0f) * (value - previousValue) / (this.time - this.previousTime);
    }

    /**
     * The first sample fills only the previous slot, the second fills the current slot, and each
     * later one shifts current into previous.
     */
    public void addSample(float sample) {
        if (previousTime != 0) {
            if (time != 0) {
                previousTime = time;
                previousValue = value;
            }
            time = System.currentTimeMillis();
            value = sample;
        } else {
            previousTime = System.currentTimeMillis();
            previousValue = sample;
        }
    }

    public void reset() {
        previousValue = 0.0f;
        value = 0.0f;
        previousTime = 0;
        time = 0;
    }
}
