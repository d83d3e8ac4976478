/*
 * Platform fragment subclass with no overrides, so it creates no view of its own.
 */
package com.gallavo.rider.ui.fragments;

import android.app.Fragment;

public class LoginFragment extends Fragment {
}
