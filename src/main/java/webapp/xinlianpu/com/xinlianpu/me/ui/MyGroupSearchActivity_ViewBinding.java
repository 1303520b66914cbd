/*
 * Wires MyGroupSearchActivity to its layout for Butter Knife. The constructor finds each view
 * under a root, stores it in the matching activity field and sends back-icon clicks to
 * onBackClick. unbind clears those fields and removes the listener. It must be built after the
 * content view is set and unbound at most once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class MyGroupSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private MyGroupSearchActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View imageBackView;

  public MyGroupSearchActivity_ViewBinding(MyGroupSearchActivity target) {
    // The window's decor view is the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupSearchActivity_ViewBinding(final MyGroupSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener drops further clicks until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    target.recyclerGroups = Utils.findRequiredViewAsType(source, R.id.recyclerGroups, "field 'recyclerGroups'", RecyclerView.class);
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyGroupSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgRight = null;
    target.title = null;
    target.recyclerGroups = null;
    target.relaRoot = null;
    target.mSearchView = null;
    target.emptyView = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
