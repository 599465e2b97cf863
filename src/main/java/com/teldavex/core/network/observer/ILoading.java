package com.teldavex.core.network.observer;

/**
 * A loading indicator that a request observer shows while it runs.
 */
public interface ILoading {
    void showLoading();

    void hideLoading();

    boolean isShowing();
}
