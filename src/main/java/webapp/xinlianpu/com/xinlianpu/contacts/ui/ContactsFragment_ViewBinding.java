/*
 * Binds the fragment's annotated view fields to views looked up by id in a given root, and clears
 * them again on unbind. The constructor assigns each field through Butter Knife's required-view
 * lookup, passing a field description for its error message. unbind sets the same fields and the
 * stored target to null.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ContactsFragment_ViewBinding implements Unbinder {
    private ContactsFragment target;

    /**
     * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
     * type there, makes binding fail rather than leave a field null.
     */
    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        target.my_phone_contacts = Utils.findRequiredViewAsType(source, R.id.my_phone_contacts, "field 'my_phone_contacts'", LinearLayout.class);
        target.my_friends = Utils.findRequiredViewAsType(source, R.id.my_friends, "field 'my_friends'", LinearLayout.class);
        target.my_group = Utils.findRequiredViewAsType(source, R.id.my_group, "field 'my_group'", LinearLayout.class);
        target.recent_contacts_rv = Utils.findRequiredViewAsType(source, R.id.recent_contacts_rv, "field 'recent_contacts_rv'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.new_friend_rl = Utils.findRequiredViewAsType(source, R.id.new_friend_rl, "field 'new_friend_rl'", RelativeLayout.class);
        target.friend_inner_rl = Utils.findRequiredViewAsType(source, R.id.friend_inner_rl, "field 'friend_inner_rl'", RelativeLayout.class);
        target.other_team_rl = Utils.findRequiredViewAsType(source, R.id.other_team_rl, "field 'other_team_rl'", RelativeLayout.class);
        target.new_friend_number = Utils.findRequiredViewAsType(source, R.id.new_friend_number, "field 'new_friend_number'", TextView.class);
        target.friend_my_invite = Utils.findRequiredViewAsType(source, R.id.friend_my_invite, "field 'friend_my_invite'", RelativeLayout.class);
        target.friend__affiliated_rl = Utils.findRequiredViewAsType(source, R.id.friend__affiliated_rl, "field 'friend__affiliated_rl'", RelativeLayout.class);
        target.friend_other_rl = Utils.findRequiredViewAsType(source, R.id.friend_other_rl, "field 'friend_other_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ContactsFragment target = this.target;
        // Clearing target first lets unbind run once per binding; a second call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_phone_contacts = null;
        target.my_friends = null;
        target.my_group = null;
        target.recent_contacts_rv = null;
        target.emptyView = null;
        target.new_friend_rl = null;
        target.friend_inner_rl = null;
        target.other_team_rl = null;
        target.new_friend_number = null;
        target.friend_my_invite = null;
        target.friend__affiliated_rl = null;
        target.friend_other_rl = null;
    }
}
