/*
 * Binds SubFolderFragment's list, empty view, create button and save button from the fragment's
 * view. It routes clicks on the last two to onMenuClick and onSaveClick through debouncing
 * listeners. unbind nulls those fields and detaches both listeners, and it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class SubFolderFragment_ViewBinding implements Unbinder {
  private SubFolderFragment target;

  private View view2131296916;

  private View view2131298700;

  /**
   * Only the view-root constructor exists, so the caller must pass the fragment's inflated view.
   */
  public SubFolderFragment_ViewBinding(final SubFolderFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerSubfolder = Utils.findRequiredViewAsType(source, R.id.recyclerSubFolder, "field 'recyclerSubfolder'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // The floatMenu view fills tvCreateNewFolder and must be a TextView, or castView throws.
    view = Utils.findRequiredView(source, R.id.floatMenu, "field 'tvCreateNewFolder' and method 'onMenuClick'");
    target.tvCreateNewFolder = Utils.castView(view, R.id.floatMenu, "field 'tvCreateNewFolder'", TextView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSaveClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131298700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubFolderFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSubfolder = null;
    target.emptyView = null;
    target.tvCreateNewFolder = null;
    target.tvSave = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131298700.setOnClickListener(null);
    view2131298700 = null;
  }
}
