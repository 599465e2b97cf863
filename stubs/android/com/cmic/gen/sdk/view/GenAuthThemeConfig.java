// Stand-in for China Mobile's sign-in page style.
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {
    public final String enterAnim;
    public final String exitAnim;
    public final boolean privacyState;
    public final GenLoginClickListener loginClickListener;

    private GenAuthThemeConfig(Builder builder) {
        enterAnim = builder.enterAnim;
        exitAnim = builder.exitAnim;
        privacyState = builder.privacyState;
        loginClickListener = builder.loginClickListener;
    }

    public static class Builder {
        private String enterAnim;
        private String exitAnim;
        private boolean privacyState;
        private GenLoginClickListener loginClickListener;

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            this.loginClickListener = listener;
            return this;
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
