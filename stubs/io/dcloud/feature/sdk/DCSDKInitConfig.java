/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.sdk;

/** How mini-programs look: the capsule button, its menu font and whether they may run hidden. */
public class DCSDKInitConfig {
    final boolean capsule;
    final String menuDefFontSize;
    final String menuDefFontColor;
    final String menuDefFontWeight;
    final boolean enableBackground;

    DCSDKInitConfig(Builder builder) {
        capsule = builder.capsule;
        menuDefFontSize = builder.menuDefFontSize;
        menuDefFontColor = builder.menuDefFontColor;
        menuDefFontWeight = builder.menuDefFontWeight;
        enableBackground = builder.enableBackground;
    }

    public static class Builder {
        boolean capsule = true;
        String menuDefFontSize;
        String menuDefFontColor;
        String menuDefFontWeight;
        boolean enableBackground;

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            this.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            this.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            this.menuDefFontWeight = weight;
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            this.enableBackground = enable;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
