// Stand-in for the Mobile Ads SDK's RequestConfiguration.
// Test devices only matter to the ad server, which is not here, so the ids are not kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
