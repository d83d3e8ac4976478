package com.gallavo.trimet.ui.presenters.navigation.actions;

import android.support.v4.app.Fragment;

/**
 * Navigation that shows a fragment of the given class in the content area.
 */
public class FragmentNavigationAction extends NavigationAction {

    private Class<? extends Fragment> fragmentClass;

    /**
     * fragmentClass is stored as given, and null is accepted here.
     */
    public FragmentNavigationAction(Class<? extends Fragment> fragmentClass) {
        super();
        this.fragmentClass = fragmentClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
