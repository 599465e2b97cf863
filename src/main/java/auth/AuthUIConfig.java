/*
 * Wraps a Builder whose public fields openLoginAuth fills in. The config keeps that same builder
 * object rather than a copy, so later writes to it show through toString and close.
 */
package auth;

/**
 * The login page's style: dialog size and place, dim, and enter and exit animations.
 */
public class AuthUIConfig {
    public final Builder builder;

    public AuthUIConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Only the configured flag is reset; sizes, dim and animation names keep their values.
     */
    public void close() {
        builder.configured = false;
    }

    @Override
    public String toString() {
        return "AuthUIConfig{isDialog=" + builder.isDialog + ", width=" + builder.dialogWidth
                + ", height=" + builder.dialogHeight + ", x=" + builder.dialogX + ", y=" + builder.dialogY
                + ", bottom=" + builder.isDialogBottom + ", dim=" + builder.dimAmount
                + ", enterAnim=" + builder.enterAnim + ", exitAnim=" + builder.exitAnim
                + ", configured=" + builder.configured + "}";
    }

    public static class Builder {
        public float dimAmount;
        public boolean isDialog;
        public int dialogWidth;
        public int dialogHeight;
        public int dialogX;
        public int dialogY;
        public boolean isDialogBottom;
        public String enterAnim;
        public String exitAnim;
        /**
         * Stays at its Java default of false unless openLoginAuth found a UI config; close sets it
         * back to false.
         */
        public boolean configured;
    }
}
