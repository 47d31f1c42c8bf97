/*
 * Immutable value holding a user-agent string and the list of dates it was used on, as read from
 * heartbeat storage and encoded by the controller. The constructor rejects null for either field,
 * so equals, hashCode and toString can use both fields without null checks. Equality is by value
 * against any HeartBeatResult, read through its getters.
 */
package heartbeat;

import java.util.List;

final class AutoHeartBeatResult extends HeartBeatResult {
        private final String userAgent;
        private final List usedDates;

        /**
         * Throws NullPointerException naming the first null argument; userAgent is checked before
         * usedDates, so passing both as null reports userAgent.
         */
        AutoHeartBeatResult(String userAgent, List usedDates) {
            if (userAgent != null) {
                this.userAgent = userAgent;
                if (usedDates != null) {
                    this.usedDates = usedDates;
                    return;
                } else {
                    throw new NullPointerException("Null usedDates");
                }
            } else {
                throw new NullPointerException("Null userAgent");
            }
        }

        @Override
        public List getUsedDates() {
            return this.usedDates;
        }

        @Override
        public String getUserAgent() {
            return this.userAgent;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = true;
            if (obj != this) {
                if (obj instanceof HeartBeatResult) {
                    HeartBeatResult heartBeatResult = (HeartBeatResult) obj;
                    result = this.userAgent.equals(heartBeatResult.getUserAgent()) && this.usedDates.equals(heartBeatResult.getUsedDates());
                }else{
                    result = false;
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so two results that are equal
            // under equals also get equal hashes.
            return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
        }

        @Override
        public String toString() {
            String agent = this.userAgent;
            String dates = String.valueOf(this.usedDates);
            StringBuilder sb = new StringBuilder(agent.length() + 53 + dates.length());
            sb.append("HeartBeatResult{userAgent=");
            sb.append(agent);
            sb.append(", usedDates=");
            sb.append(dates);
            sb.append("}");
            return sb.toString();
        }
}
