/*
 * Binds ContactsSelectActivity's indexed list field to its layout id, and clears it again on
 * unbind.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.yokeyword.indexablerv.IndexableLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ContactsSelectActivity_ViewBinding implements Unbinder {
  private ContactsSelectActivity target;

  /**
   * Searches the window's decor view, so it needs the content view to be set first.
   */
  public ContactsSelectActivity_ViewBinding(ContactsSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsSelectActivity_ViewBinding(ContactsSelectActivity target, View source) {
    this.target = target;

    target.contacts_select_Indexable = Utils.findRequiredViewAsType(source, R.id.contacts_select_Indexable, "field 'contacts_select_Indexable'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    ContactsSelectActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contacts_select_Indexable = null;
  }
}
