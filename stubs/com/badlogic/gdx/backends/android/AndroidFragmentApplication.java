// Stand-in for libGDX's Android backend (gdx-backend-android 1.9.6), a renderer: the real class loads the native
// libgdx.so and draws with OpenGL ES, neither of which exists in a desktop JVM under Robolectric (loading the class
// fails). Plain stand-in: a support Fragment whose renderer view is an empty View; the ApplicationListener is not run.
package com.badlogic.gdx.backends.android;

import android.support.v4.app.Fragment;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

public class AndroidFragmentApplication extends Fragment {

    /** Implemented by the hosting activity. */
    public interface Callbacks {
        void exit();
    }

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        return new View(getActivity());
    }
}
