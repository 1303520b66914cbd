/*
 * Binds GroupDetailActivity's three layout fields by id, binds linearChangeAdmin, and sends clicks
 * on linearChangeAdmin to onChangeAdmin. The one-argument constructor looks views up under the
 * window decor view. The clicked view is kept in a field so unbind can remove its listener after
 * clearing the activity's fields. Unbinding works once; a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity field is cleared.
   */
  private View linearChangeAdminView;

  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    target.search_history_rl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'search_history_rl'", RelativeLayout.class);
    target.group_code_rl = Utils.findRequiredViewAsType(source, R.id.group_code_rl, "field 'group_code_rl'", RelativeLayout.class);
    // The switchView field is bound to the id switchButton.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchView'", SwitchView.class);
    View view;
    // Looked up as a plain View first, because the same view is both stored as a field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.linearChangeAdmin, "field 'linearChangeAdmin' and method 'onChangeAdmin'");
    target.linearChangeAdmin = Utils.castView(view, R.id.linearChangeAdmin, "field 'linearChangeAdmin'", LinearLayout.class);
    linearChangeAdminView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a double tap calls onChangeAdmin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeAdmin();
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_history_rl = null;
    target.group_code_rl = null;
    target.switchView = null;
    target.linearChangeAdmin = null;

    // Removing the listener drops the view's reference to the activity through the click handler.
    linearChangeAdminView.setOnClickListener(null);
    linearChangeAdminView = null;
  }
}
