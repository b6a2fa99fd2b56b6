// Stand-in for the Baidu Mobads SDK's BDAdConfig, which can't run here: the SDK is not in the project.
// The app only adds extra parameters to a Builder handed to it when the Baidu network starts, which
// never happens here.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {

    public static class Builder {
        private final Map<String, String> extraParams = new HashMap<>();

        public Builder putExtraParam(String key, String value) {
            extraParams.put(key, value);
            return this;
        }
    }
}
