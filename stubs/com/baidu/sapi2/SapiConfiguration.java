// Stand-in for the Baidu account sign-in SDK's configuration; the stand-in needs none of its values.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;

public class SapiConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder skin(String skinUrl) {
            return this;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appKey) {
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration();
        }
    }
}
