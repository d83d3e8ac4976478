// Stand-in for libGDX's Android backend configuration (see AndroidFragmentApplication): nothing read from it.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
