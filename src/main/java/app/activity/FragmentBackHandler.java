/*
 * Routes a back press through a fragment tree. The entry points take an activity's support
 * FragmentManager or a fragment's child manager and pass it to dispatchBack. dispatchBack offers
 * the press to each fragment from last to first and falls back to popping the back stack. A
 * fragment takes part only when handleBackInFragment finds it non-null, visible, with a true
 * user-visible hint and implementing BackPressHelper.
 */
package app.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentBackHandler {
    public static final FragmentBackHandler instance = new FragmentBackHandler();

    public final boolean dispatchBackToActivityFragments(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "fragmentActivity.supportFragmentManager");
        return dispatchBack(supportFragmentManager);
    }

    public final boolean dispatchBackToChildFragments(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "fragment.childFragmentManager");
        return dispatchBack(childFragmentManager);
    }

    public final boolean dispatchBack(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        // With no fragments the method returns false at once, and the back stack is not checked at
        // all.
        if (fragments.isEmpty()) {
            return false;
        }
        // Walks from the last index down to zero; with three fragments it tries 2, 1, 0 and stops
        // at the first one that consumes the press.
        int size = fragments.size();
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            if (handleBackInFragment(fragments.get(size))) {
                return true;
            }
        }
        // Reached only when no fragment consumed the press. It returns false when
        // getBackStackEntryCount() is not positive; otherwise it calls popBackStack() and reports
        // the press as handled.
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }

    public final boolean handleBackInFragment(Fragment fragment) {
        // The && chain short-circuits, so onBackPressed runs only after every earlier condition
        // holds, and the cast comes after the instanceof check.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && (fragment instanceof BackPressHelper) && ((BackPressHelper) fragment).onBackPressed();
    }
}
