/*
 * Connects twenty-three view fields of MatrixProjectFragment to views found under the root passed
 * to the constructor, and clears every one of them in unbind. Each field is looked up by resource
 * id and cast to its declared class. A layout that lacks an id, or holds another view class under
 * it, therefore fails at binding time rather than at first use. The target reference is dropped
 * before the fields are nulled, so unbind succeeds once per instance.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class MatrixProjectFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this instance fills. It becomes null once unbind has run and serves
   * as the already-cleared marker.
   */
  private MatrixProjectFragment target;

  @UiThread
  public MatrixProjectFragment_ViewBinding(MatrixProjectFragment target, View source) {
    this.target = target;

    target.create_project_ll = Utils.findRequiredViewAsType(source, R.id.create_project_ll, "field 'create_project_ll'", LinearLayout.class);
    target.create_task_ll = Utils.findRequiredViewAsType(source, R.id.create_task_ll, "field 'create_task_ll'", LinearLayout.class);
    target.create_ll = Utils.findRequiredViewAsType(source, R.id.create_ll, "field 'create_ll'", LinearLayout.class);
    target.project_condition_rl = Utils.findRequiredViewAsType(source, R.id.project_condition_rl, "field 'project_condition_rl'", RelativeLayout.class);
    target.project_create_iv = Utils.findRequiredViewAsType(source, R.id.project_create_iv, "field 'project_create_iv'", ImageView.class);
    // The list and its refresh wrapper are bound as RecyclerView and SmartRefreshLayout, so the
    // layout must use exactly those classes under these ids.
    target.project_rcv = Utils.findRequiredViewAsType(source, R.id.project_rcv, "field 'project_rcv'", RecyclerView.class);
    target.project_refresh = Utils.findRequiredViewAsType(source, R.id.project_refresh, "field 'project_refresh'", SmartRefreshLayout.class);
    target.project_empty_iv = Utils.findRequiredViewAsType(source, R.id.project_empty_iv, "field 'project_empty_iv'", ImageView.class);
    target.right_filter_condition_icon = Utils.findRequiredViewAsType(source, R.id.right_filter_condition_icon, "field 'right_filter_condition_icon'", ImageView.class);
    // project_condition_rg is bound as a RadioGroup, and the next four fields are bound as
    // RadioButton despite their _tv names. The layout must hold those classes under these ids.
    target.project_condition_rg = Utils.findRequiredViewAsType(source, R.id.project_condition_rg, "field 'project_condition_rg'", RadioGroup.class);
    target.project_total_tv = Utils.findRequiredViewAsType(source, R.id.project_total_tv, "field 'project_total_tv'", RadioButton.class);
    target.project_joined_tv = Utils.findRequiredViewAsType(source, R.id.project_joined_tv, "field 'project_joined_tv'", RadioButton.class);
    target.project_in_charge_tv = Utils.findRequiredViewAsType(source, R.id.project_in_charge_tv, "field 'project_in_charge_tv'", RadioButton.class);
    target.project_focus_tv = Utils.findRequiredViewAsType(source, R.id.project_focus_tv, "field 'project_focus_tv'", RadioButton.class);
    target.project_search_iv = Utils.findRequiredViewAsType(source, R.id.project_search_iv, "field 'project_search_iv'", ImageView.class);
    // Three RelativeLayout ids are bound in this block and the one at title_rl. A different
    // container class under any of them makes binding throw.
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.project_create_rl = Utils.findRequiredViewAsType(source, R.id.project_create_rl, "field 'project_create_rl'", RelativeLayout.class);
    target.add_shortcut_uv = Utils.findRequiredViewAsType(source, R.id.add_shortcut_uv, "field 'add_shortcut_uv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.change_iv = Utils.findRequiredViewAsType(source, R.id.change_iv, "field 'change_iv'", ImageView.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
    // top_ll is the last required view. Every lookup above must succeed before the fragment holds
    // any of them.
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatrixProjectFragment target = this.target;
    // Reads target into a local first, so the null check and the field clearing below use the same
    // reference after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment holds no references to these views after unbind.
    // Fragment code that runs later must allow for null.
    target.create_project_ll = null;
    target.create_task_ll = null;
    target.create_ll = null;
    target.project_condition_rl = null;
    target.project_create_iv = null;
    target.project_rcv = null;
    target.project_refresh = null;
    target.project_empty_iv = null;
    target.right_filter_condition_icon = null;
    target.project_condition_rg = null;
    target.project_total_tv = null;
    target.project_joined_tv = null;
    target.project_in_charge_tv = null;
    target.project_focus_tv = null;
    target.project_search_iv = null;
    target.head_back_rl = null;
    target.project_create_rl = null;
    target.add_shortcut_uv = null;
    target.title_tv = null;
    target.change_iv = null;
    target.title_rl = null;
    target.state_tv = null;
    target.top_ll = null;
  }
}
