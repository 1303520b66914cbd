/*
 * Links the fragment's rcv and tv_no_result fields to the views with those ids under the given
 * root, and nulls them again on unbind. findRequiredViewAsType fails at bind time if a view is
 * missing or has the wrong type.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ChatSearchFragment_ViewBinding implements Unbinder {
    private ChatSearchFragment target;

    public ChatSearchFragment_ViewBinding(ChatSearchFragment target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatSearchFragment target = this.target;
        // Target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.tv_no_result = null;
    }
}
