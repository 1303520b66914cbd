package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Header images of the members of a meeting being started (at most nine), shown like the top
 * images of InitiateTopImageAdapter.
 */
public class InitiateMeetingImageAdapter extends InitiateTopImageAdapter {

    public InitiateMeetingImageAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
