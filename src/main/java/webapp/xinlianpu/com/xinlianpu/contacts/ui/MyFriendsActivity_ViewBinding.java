/*
 * Binds MyFriendsActivity's three @BindView fields to their views under a root view, which is the
 * window's decor view by default, and clears them on unbind. findRequiredViewAsType takes a
 * description of each field to use in its error when the view is missing or has the wrong type.
 * unbind can succeed only once: target is nulled, so a second call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.yokeyword.indexablerv.IndexableLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class MyFriendsActivity_ViewBinding implements Unbinder {
    private MyFriendsActivity target;

    /**
     * Uses the whole window as the lookup root, so the activity's content view must already be
     * set.
     */
    public MyFriendsActivity_ViewBinding(MyFriendsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MyFriendsActivity_ViewBinding(MyFriendsActivity activity, View source) {
        this.target = activity;
        activity.my_friends_indexablelayout = Utils.findRequiredViewAsType(source, R.id.my_friends_indexablelayout, "field 'my_friends_indexablelayout'", IndexableLayout.class);
        activity.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        activity.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    }

    public void unbind() {
        MyFriendsActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.my_friends_indexablelayout = null;
            activity.searchView = null;
            activity.titleView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
