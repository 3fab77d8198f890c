package com.garrario.module_base.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment that reports when the user can see it (resumed, not hidden, current page of a pager,
 * parent visible) through onSupportVisible / onSupportInvisible, and calls onLazyInitView once
 * before it is first visible. Child fragments follow their parent's visibility.
 */
public class SupportFragment extends Fragment {
    protected Context mContext;
    protected FragmentActivity mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own lazy init.
        mSupportVisible = false;
        mLazyInitDone = false;
    }

    /**
     * Called once, just before the fragment first becomes visible.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * @return true when the fragment consumed the back press
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * Adds the child fragments to the container and leaves only the one at showPosition visible.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows one child fragment and hides the other.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    /**
     * Opens toFragment over this one in the same container; back (pop) returns here.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        String tag = toFragment.getClass().getName();
        fm.beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("deprecation")
    private boolean isVisibleToUser() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isAdded()) {
                SupportFragment supportChild = (SupportFragment) child;
                if (!visible) {
                    supportChild.dispatchSupportVisible(false);
                } else if (supportChild.isResumed() && supportChild.isVisibleToUser()) {
                    supportChild.dispatchSupportVisible(true);
                }
            }
        }
    }

    /*------------------------ transactions shared with SupportActivity ------------------------*/

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment root) {
        // A stack restored after recreation is dropped, so the new root is the only entry.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        String tag = root.getClass().getName();
        fm.beginTransaction()
                .add(containerId, root, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments restored into this container after recreation are replaced by the new ones.
        for (Fragment old : fm.getFragments()) {
            if (old.getId() == containerId) {
                ft.remove(old);
            }
        }
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName() + "#" + i);
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * A null hideFragment hides every other fragment of the manager.
     */
    static void showHide(FragmentManager fm, SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment == null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != showFragment) {
                    ft.hide(fragment);
                }
            }
        } else {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Offers the back press to the topmost visible fragment, children first.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                SupportFragment supportFragment = (SupportFragment) fragment;
                FragmentManager childFm = supportFragment.getChildFragmentManager();
                if (dispatchBackPressed(childFm)) {
                    return true;
                }
                if (childFm.getBackStackEntryCount() > 0) {
                    childFm.popBackStack();
                    return true;
                }
                return supportFragment.onBackPressedSupport();
            }
        }
        return false;
    }
}
