/*
 * Lets a ViewPager page defer its loading: each time the page is reported visible, the flag is set
 * and the subclass's lazyLoad runs again.
 */
package com.jalnoza.staffLtd.fragment;

import android.support.v4.app.Fragment;

/**
 * A ViewPager page that loads when it becomes visible.
 */
public abstract class CustomerBaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
