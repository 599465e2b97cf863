/*
 * Switches fragments in a single container by menu id. add registers tabs. performClickMenu hides
 * the current tab's fragment and shows the chosen one, or creates it first, all in one
 * transaction. A tab's fragment is built on first use through the FragmentManager's
 * FragmentFactory and then reused. The listener hears of each change and of repeat clicks on the
 * current tab.
 */
package com.teldavex.core.helpers;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 底部导航: each menu id holds a tab whose fragment is created on its first selection, then
 * shown and hidden in the container.
 */
public class NavHelper<T> {
    private final SparseArray<Tab<T>> mTabs = new SparseArray<>();
    private final Context mContext;
    private final int mContainerId;
    private final FragmentManager mFragmentManager;
    private final onTabSelectListener<T> mListener;
    /**
     * Null until the first successful performClickMenu call.
     */
    private Tab<T> mCurrentTab;

    public NavHelper(Context context, @IdRes int containerId, FragmentManager fragmentManager,
                     onTabSelectListener<T> listener) {
        mContext = context;
        mContainerId = containerId;
        mFragmentManager = fragmentManager;
        mListener = listener;
    }

    public NavHelper<T> add(int menuId, Tab<T> tab) {
        // Adding a second tab under the same menu id replaces the earlier one.
        mTabs.put(menuId, tab);
        return this;
    }

    /**
     * Selects the tab of the menu id; false when no tab was added for it.
     */
    public boolean performClickMenu(int menuId) {
        Tab<T> tab = mTabs.get(menuId);
        if (tab == null) {
            return false;
        }
        // A repeat click on the current tab runs no transaction; it only calls onTabReselect.
        if (tab == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(tab);
            }
            return true;
        }
        Tab<T> oldTab = mCurrentTab;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (oldTab != null && oldTab.fragment != null) {
            transaction.hide(oldTab.fragment);
        }
        if (tab.fragment == null) {
            tab.fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), tab.clx.getName());
            // The fragment's tag is its class name, so two tabs of the same class would share one
            // tag.
            transaction.add(mContainerId, tab.fragment, tab.clx.getName());
        } else {
            transaction.show(tab.fragment);
        }
        // commitNow applies the transaction before it returns, so the fragments are in place
        // before mCurrentTab changes and the listener runs.
        transaction.commitNow();
        mCurrentTab = tab;
        if (mListener != null) {
            mListener.onTabChanged(oldTab, tab);
        }
        return true;
    }

    public static class Tab<T> {
        public final Class<?> clx;
        public final T extra;
        /**
         * Set by NavHelper when the tab is first selected; null before that.
         */
        Fragment fragment;

        public Tab(Class<?> clx, T extra) {
            this.clx = clx;
            this.extra = extra;
        }
    }

    public interface onTabSelectListener<T> {
        /**
         * The old tab is null on the first selection.
         */
        void onTabChanged(Tab<T> oldTab, Tab<T> newTab);

        void onTabReselect(Tab<T> tab);
    }
}
