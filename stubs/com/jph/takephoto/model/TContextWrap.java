/* Stand-in for the TakePhoto library (not served): the Activity, or the Fragment and its Activity, that
   starts the gallery / camera and receives their results. */
package com.jph.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class TContextWrap {

    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    public Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }

    /** The fragment, or null when an Activity was wrapped. */
    public Fragment getFragment() {
        return fragment;
    }
}
