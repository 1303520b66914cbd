/* Stand-in for the IM kit (not served): base of the kit's fragments; what they show is named by a
   rong://<package>/... uri, set with setUri or else taken from the hosting activity's intent. */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UriFragment extends Fragment {
    private static final String RONG_URI = "rong_uri";

    public void setUri(Uri uri) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelable(RONG_URI, uri);
        setArguments(args);
    }

    public Uri getUri() {
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable(RONG_URI);
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
        }
        return uri;
    }

    /** The id the app's resources give to a kit view name (e.g. "rc_list"), or View.NO_ID. */
    protected int kitId(String name) {
        int id = getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id != 0 ? id : android.view.View.NO_ID;
    }
}
