/*
 * Connects EnterpriseCertificateActivity's bound fields and click methods to the views of a
 * layout, and undoes that in unbind. The constructor looks up each view by id and casts it to the
 * field's type. It then attaches debouncing click listeners that call onBackClick and the four
 * card handlers. The clickable views are kept here so that unbind can detach their listeners;
 * unbind works only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class EnterpriseCertificateActivity_ViewBinding implements Unbinder {
  private EnterpriseCertificateActivity target;

  private View imageBackView;
  private View linearCertNormalView;
  private View linearCertGovView;
  private View linearCertGroupView;
  private View linearCertVirtualView;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set.
   */
  public EnterpriseCertificateActivity_ViewBinding(EnterpriseCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field or method when an id is absent or the view
   * has another type, so the layout and the fields must agree.
   */
  public EnterpriseCertificateActivity_ViewBinding(final EnterpriseCertificateActivity target, View source) {
    this.target = target;

    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.normal_cw_tv = Utils.findRequiredViewAsType(source, R.id.normal_cw_tv, "field 'normal_cw_tv'", TextView.class);
    target.normal_price_tv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normal_price_tv'", TextView.class);
    target.normal_price_c_tv = Utils.findRequiredViewAsType(source, R.id.normal_price_c_tv, "field 'normal_price_c_tv'", TextView.class);
    target.gov_cw_tv = Utils.findRequiredViewAsType(source, R.id.gov_cw_tv, "field 'gov_cw_tv'", TextView.class);
    target.gov_price_tv = Utils.findRequiredViewAsType(source, R.id.gov_price_tv, "field 'gov_price_tv'", TextView.class);
    target.gov_price_c_tv = Utils.findRequiredViewAsType(source, R.id.gov_price_c_tv, "field 'gov_price_c_tv'", TextView.class);
    target.group_cw_tv = Utils.findRequiredViewAsType(source, R.id.group_cw_tv, "field 'group_cw_tv'", TextView.class);
    target.group_price_tv = Utils.findRequiredViewAsType(source, R.id.group_price_tv, "field 'group_price_tv'", TextView.class);
    target.group_price_c_tv = Utils.findRequiredViewAsType(source, R.id.group_price_c_tv, "field 'group_price_c_tv'", TextView.class);
    target.actionRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'actionRoot'", RelativeLayout.class);
    View view;
    // imageBack is looked up once and used both for the field and for the back click listener.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onBackClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // Debouncing drops a second click that arrives before the first is handled, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The card containers serve only as click targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.linearCertNormal, "method 'onNormalCert'");
    linearCertNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalCert();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearCertGov, "method 'onGovCert'");
    linearCertGovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGovCert();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearCertGroup, "method 'onGroupCert'");
    linearCertGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupCert();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearCertVirturl, "method 'onVirtualCert'");
    linearCertVirtualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVirtualCert();
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseCertificateActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and detaching the listeners drops the links between the views and the
    // activity.
    target.textRight = null;
    target.textTitle = null;
    target.imgRight = null;
    target.normal_cw_tv = null;
    target.normal_price_tv = null;
    target.normal_price_c_tv = null;
    target.gov_cw_tv = null;
    target.gov_price_tv = null;
    target.gov_price_c_tv = null;
    target.group_cw_tv = null;
    target.group_price_tv = null;
    target.group_price_c_tv = null;
    target.actionRoot = null;
    target.imageBack = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearCertNormalView.setOnClickListener(null);
    linearCertNormalView = null;
    linearCertGovView.setOnClickListener(null);
    linearCertGovView = null;
    linearCertGroupView.setOnClickListener(null);
    linearCertGroupView = null;
    linearCertVirtualView.setOnClickListener(null);
    linearCertVirtualView = null;
  }
}
