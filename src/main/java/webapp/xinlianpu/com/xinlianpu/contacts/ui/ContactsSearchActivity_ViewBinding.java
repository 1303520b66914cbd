/*
 * Binds ContactsSearchActivity's pager, tab layout and search view fields to their layout ids. It
 * also attaches a debounced click listener on the cancel view that calls onCancelClick. unbind
 * reverses both steps and may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ContactsSearchActivity_ViewBinding implements Unbinder {
  private ContactsSearchActivity target;

  private View tvCancelView;

  /**
   * Uses the window's decor view as the search root, so it only works after the activity's content
   * view has been set.
   */
  public ContactsSearchActivity_ViewBinding(ContactsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsSearchActivity_ViewBinding(final ContactsSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted text
    // names the field in that error.
    target.contact_search_vp = Utils.findRequiredViewAsType(source, R.id.contact_search_vp, "field 'contact_search_vp'", ViewPager.class);
    target.contact_search_tl = Utils.findRequiredViewAsType(source, R.id.contact_search_tl, "field 'contact_search_tl'", TabLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
    // Keeps the cancel view so unbind can detach its listener later.
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsSearchActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_search_vp = null;
    target.contact_search_tl = null;
    target.mSearchView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
