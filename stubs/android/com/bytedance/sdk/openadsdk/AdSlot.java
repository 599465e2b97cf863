// Stand-in for the GroMore ad SDK's slot description.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private AdSlot() {
    }

    public static final class Builder {
        /**
         * The code id is ignored in this stub, and build gives an empty slot, unlike the SDK's
         * AdSlot, which keeps the code id.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
