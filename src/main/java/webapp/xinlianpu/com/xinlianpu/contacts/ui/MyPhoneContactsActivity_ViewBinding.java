/*
 * Links the activity's indexable layout and search view fields to the views with those ids, and
 * nulls them again on unbind. A missing view or one of the wrong type fails at bind time.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.yokeyword.indexablerv.IndexableLayout;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * @desc: 本地通讯录
 */
public class MyPhoneContactsActivity_ViewBinding implements Unbinder
{
    private MyPhoneContactsActivity target;

    public MyPhoneContactsActivity_ViewBinding(MyPhoneContactsActivity target)
    {
        // With no root given, the window's decor view is used as the root, so the ids are looked
        // up in the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyPhoneContactsActivity_ViewBinding(MyPhoneContactsActivity target, View source)
    {
        this.target = target;

        target.my_friends_indexablelayout = Utils.findRequiredViewAsType(source, R.id.my_friends_indexablelayout, "field 'my_friends_indexablelayout'", IndexableLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind()
    {
        MyPhoneContactsActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_friends_indexablelayout = null;
        target.searchView = null;
    }
}
