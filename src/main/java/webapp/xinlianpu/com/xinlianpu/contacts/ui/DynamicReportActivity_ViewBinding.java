/*
 * Binds report_tag and routes taps on close_iv and commit_tv to close() and report(). The two
 * clickable views are kept so that unbind can remove their listeners as well as clearing the
 * field.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;

public class DynamicReportActivity_ViewBinding implements Unbinder {
  private DynamicReportActivity target;

  private View closeIvView;
  private View commitTvView;

  public DynamicReportActivity_ViewBinding(DynamicReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicReportActivity_ViewBinding(final DynamicReportActivity target, View source) {
    this.target = target;

    target.report_tag = Utils.findRequiredViewAsType(source, R.id.report_tag, "field 'report_tag'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'close'");
    closeIvView = view;
    // ButterKnife's debouncing listener drops a tap that arrives before it re-enables itself after
    // the previous one, which limits rapid repeat taps on both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'report'");
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
  }

  @Override
  public void unbind() {
    DynamicReportActivity target = this.target;
    // Throws on a second unbind; the target reference is cleared before the field and the
    // listeners are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report_tag = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
  }
}
