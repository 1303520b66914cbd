/*
 * ButterKnife view binding for ContactsSearchFragment: the constructor looks up the four views by
 * id in source and assigns them to the fragment's fields, failing if any is absent or of the wrong
 * type. unbind nulls those fields and drops the target reference.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ContactsSearchFragment_ViewBinding implements Unbinder {
    private ContactsSearchFragment target;

    public ContactsSearchFragment_ViewBinding(ContactsSearchFragment target, View source) {
        this.target = target;

        target.contact_search_rcv = Utils.findRequiredViewAsType(source, R.id.recy, "field 'contact_search_rcv'", RecyclerView.class);
        target.chat_rcv = Utils.findRequiredViewAsType(source, R.id.chat_rcv, "field 'chat_rcv'", RecyclerView.class);
        target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
        target.chat_title_rl = Utils.findRequiredViewAsType(source, R.id.chat_title_rl, "field 'chat_title_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ContactsSearchFragment target = this.target;
        // Clearing target first makes a second unbind fail instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contact_search_rcv = null;
        target.chat_rcv = null;
        target.tv_no_result = null;
        target.chat_title_rl = null;
    }
}
