package com.garrario.module_base.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Activity side of the fragment helpers (root fragments, show/hide, back handling) on androidx's
 * FragmentManager.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * The visible fragment gets the back press first; if it does not consume it,
     * onBackPressedSupport decides.
     */
    @Override
    public void onBackPressed() {
        if (SupportFragment.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the fragment stack while more than the root is on it, otherwise closes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Puts the root fragment in the container as the first back-stack entry.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * Adds all fragments to the container and leaves only the one at showPosition visible.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportFragment.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows showFragment and hides every other fragment of this activity.
     */
    public void showHideFragment(SupportFragment showFragment) {
        SupportFragment.showHide(getSupportFragmentManager(), showFragment, null);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        SupportFragment.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /**
     * Goes back one entry of the fragment back stack.
     */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }
}
