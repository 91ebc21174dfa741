// Stand-in for the Mobile Ads SDK's RequestConfiguration, under the obfuscated names the game calls.
// Test devices only matter to the ad server, which is not here, so the ids are kept and not used.
package x2;

import java.util.List;

public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds;

        /** Set test device ids. */
        public Builder b(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        /** Build. */
        public RequestConfiguration a() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
