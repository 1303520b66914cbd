/*
 * Looks up the views that SubFilesActivity needs in a root view and stores them in the activity's
 * fields. It also attaches click handlers that call goBack, showBottomMenu, onSearchClick and
 * doEditSearch on the activity. Each clickable view is kept in a field of its own so that unbind
 * can detach its listener later. The constructor must run before the activity touches any bound
 * field. unbind may be called only once and leaves every bound field null.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class SubFilesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private SubFilesActivity target;

  /**
   * Each of these view fields holds a view that got a click listener in the constructor, so unbind
   * can remove exactly those listeners.
   */
  private View view2131297128;

  private View view2131296916;

  private View view2131296807;

  private View view2131297051;

  public SubFilesActivity_ViewBinding(SubFilesActivity target) {
    // Uses the window's decor view as the lookup root so that any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SubFilesActivity_ViewBinding(final SubFilesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    // Found untyped first because the same view is both a field and a click target; castView then
    // checks its type for the field.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'goBack'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    view2131297051 = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a double tap runs goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.refreshVeiw = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshVeiw'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerCompanyFile, "field 'mRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.floatMenu, "field 'floatMenu' and method 'showBottomMenu'");
    target.floatMenu = Utils.castView(view, R.id.floatMenu, "field 'floatMenu'", FloatingActionButton.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBottomMenu();
      }
    });
    // The search box is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.editSearch, "method 'onSearchClick'");
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'doEditSearch'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doEditSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SubFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure part-way still marks the bindings as released.
    this.target = null;

    target.relaRoot = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.refreshVeiw = null;
    target.mRecycler = null;
    target.emptyView = null;
    target.floatMenu = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by these
    // views.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
  }
}
