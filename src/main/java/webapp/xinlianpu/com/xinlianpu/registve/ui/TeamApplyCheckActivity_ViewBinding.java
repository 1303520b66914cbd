/*
 * Finds the RecyclerView with id rcv in the activity's window, or in a given root view, and
 * assigns it to TeamApplyCheckActivity.rcv. unbind drops both that field and the stored target.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class TeamApplyCheckActivity_ViewBinding implements Unbinder {
  private TeamApplyCheckActivity target;

  public TeamApplyCheckActivity_ViewBinding(TeamApplyCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamApplyCheckActivity_ViewBinding(TeamApplyCheckActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamApplyCheckActivity target = this.target;
    // A second unbind throws at once, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
