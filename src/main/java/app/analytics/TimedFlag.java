/*
 * Pairs a boolean flag with the long timestamp given at construction, and has no setters.
 */
package app.analytics;

public final class TimedFlag {
   private boolean flag;

   private long timestamp;

   public TimedFlag(boolean flag, long timestamp) {
      this.flag = flag;
      this.timestamp = timestamp;
   }

   public final boolean getFlag() {
      return this.flag;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }
}
