// Stand-in for the Mobile Ads SDK's RequestConfiguration, under the obfuscated names the game calls.
// Test devices only matter to the ad server, which is not here, so the ids are not kept.
package x2;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /** Set test device ids. */
        public Builder b(List<String> ids) {
            return this;
        }

        /** Build. */
        public RequestConfiguration a() {
            return new RequestConfiguration();
        }
    }
}
