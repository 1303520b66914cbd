/*
 * Connects the activity's annotated fields to views in its layout and routes clicks on five views
 * to the activity's handler methods. The constructor looks up each view under a root view and
 * stores it in the target's field. Each clickable view is also kept in a private field so that
 * unbind can find it again. unbind is meant to run once: it nulls the target's fields, detaches
 * the five click listeners and throws if it is called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EnterprisesActivity_ViewBinding implements Unbinder {
  private EnterprisesActivity target;

  private View view2131298600;

  private View view2131296576;

  private View view2131296575;

  private View view2131296574;

  private View view2131298696;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * for the lookups to find anything.
   */
  @UiThread
  public EnterprisesActivity_ViewBinding(EnterprisesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterprisesActivity_ViewBinding(final EnterprisesActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, kept for
    // unbind and then given its listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.linearTopOptions = Utils.findRequiredViewAsType(source, R.id.linearTopOptions, "field 'linearTopOptions'", LinearLayout.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawer'", DrawerLayout.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recyclerCategory, "field 'recyclerCategory'", RecyclerView.class);
    // The description text names both the field and the handler, so an error raised for a missing
    // view points at both.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131298600 = view;
    // The library's debouncing listener drops a click that comes too soon after another, and
    // otherwise calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    // Views that have no click handler are only looked up and cast into their fields.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.auth_type_ll = Utils.findRequiredViewAsType(source, R.id.auth_type_ll, "field 'auth_type_ll'", LinearLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubMenuTitle, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkTvProjectTeam, "field 'checkTvProjectTeam' and method 'onProgramTeamClick'");
    target.checkTvProjectTeam = Utils.castView(view, R.id.checkTvProjectTeam, "field 'checkTvProjectTeam'", CheckedTextView.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgramTeamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkTvNormalEnterprise, "field 'checkNormalEnterprise' and method 'onEnterPriseClick'");
    target.checkNormalEnterprise = Utils.castView(view, R.id.checkTvNormalEnterprise, "field 'checkNormalEnterprise'", CheckedTextView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterPriseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkTvGovUnit, "field 'checkGovUnit' and method 'onGovEnterpriseClick'");
    target.checkGovUnit = Utils.castView(view, R.id.checkTvGovUnit, "field 'checkGovUnit'", CheckedTextView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGovEnterpriseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onResetClick'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    view2131298696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterprisesActivity target = this.target;
    // target is set to null just below, so a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.linearTopOptions = null;
    target.mDrawer = null;
    target.recyclerCategory = null;
    target.tvConfirm = null;
    target.refreshView = null;
    target.auth_type_ll = null;
    target.tvSubTitle = null;
    target.checkTvProjectTeam = null;
    target.checkNormalEnterprise = null;
    target.checkGovUnit = null;
    target.tvReset = null;

    // Each anonymous listener holds the activity, so removing it from the view drops that
    // reference along with the stored view.
    view2131298600.setOnClickListener(null);
    view2131298600 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131298696.setOnClickListener(null);
    view2131298696 = null;
  }
}
