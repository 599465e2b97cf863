// Stand-in for China Mobile's sign-in page style.
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {
    public final GenLoginClickListener loginClickListener;

    private GenAuthThemeConfig(Builder builder) {
        loginClickListener = builder.loginClickListener;
    }

    public static class Builder {
        private GenLoginClickListener loginClickListener;

        /**
         * This setter and setPrivacyState ignore their arguments, while the real builder uses them
         * to style the page.
         */
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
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
