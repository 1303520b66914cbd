/* Stand-in for the NewbieGuide library (com.app.hubert:NewbieGuide, not served): entry point that builds a
   guide overlay for an activity or a fragment's activity. */
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
