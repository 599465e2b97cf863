// Stand-in for a helper of China Telecom's account SDK (a sign-in service, not rebuilt): it starts
// a message text.
package cn.com.chinatelecom.account.api;

public final class b_2 {
    private b_2() {
    }

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
