/*
 * Binds CoorperReleaseActivity's form views into its fields and gives five of them click handlers,
 * each forwarding to one activity method. Those five clickable views are also kept in this
 * object's own fields. That way unbind can still detach their listeners after it has cleared the
 * activity's fields. Every lookup is required, so a missing id or a wrong type fails at bind time
 * with a message naming the field and, for clickable views, the method.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CoorperReleaseActivity_ViewBinding implements Unbinder {
  private CoorperReleaseActivity target;

  /**
   * These five fields hold the clickable views only so that unbind can reach them after the
   * activity's fields are nulled.
   */
  private View view7f090995;

  private View view7f090994;

  private View view7f090990;

  private View view7f090992;

  private View view7f090996;

  public CoorperReleaseActivity_ViewBinding(CoorperReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoorperReleaseActivity_ViewBinding(CoorperReleaseActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. The view is found as a plain View, cast into the
    // activity's typed field, kept in its own field, then given its listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
    target.linearAll = Utils.findRequiredViewAsType(source, R.id.linearAll, "field 'linearAll'", LinearLayout.class);
    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tvPictureTitle, "field 'tvPicTitle'", TextView.class);
    target.recyclerPics = Utils.findRequiredViewAsType(source, R.id.recyclerPictures, "field 'recyclerPics'", RecyclerView.class);
    target.linearNormalBottom = Utils.findRequiredViewAsType(source, R.id.linearNormalPublish, "field 'linearNormalBottom'", LinearLayout.class);
    target.linearService = Utils.findRequiredViewAsType(source, R.id.linearService, "field 'linearService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSelectCity, "field 'tvSelectCity' and method 'onSelectCityClick'");
    target.tvSelectCity = Utils.castView(view, R.id.tvSelectCity, "field 'tvSelectCity'", TextView.class);
    view7f090990 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onSelectCityClick only once. The four handlers below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvServicePublish, "field 'tvServicePublish' and method 'onServicePublish'");
    target.tvServicePublish = Utils.castView(view, R.id.tvServicePublish, "field 'tvServicePublish'", TextView.class);
    view7f090994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServicePublish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvServiceType, "field 'tvServiceType' and method 'onSelectType'");
    target.tvServiceType = Utils.castView(view, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    view7f090996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectType();
      }
    });
    // tvMarksHint and serviceTags are plain bindings with no click handler, so unbind has nothing
    // to detach for them.
    target.tvMarksHint = Utils.findRequiredViewAsType(source, R.id.tvMarksHint, "field 'tvMarksHint'", TextView.class);
    target.serviceTags = Utils.findRequiredViewAsType(source, R.id.flowServiceTags, "field 'serviceTags'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tvServiceTitle, "field 'tvServiceTitle' and method 'onTitleFill'");
    target.tvServiceTitle = Utils.castView(view, R.id.tvServiceTitle, "field 'tvServiceTitle'", TextView.class);
    view7f090995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleFill();
      }
    });
    // The last clickable view. Its handler forwards to onServiceDetail, which the activity must
    // declare with no parameters.
    view = Utils.findRequiredView(source, R.id.tvServiceDetail, "field 'tvServiceDetail' and method 'onServiceDetail'");
    target.tvServiceDetail = Utils.castView(view, R.id.tvServiceDetail, "field 'tvServiceDetail'", TextView.class);
    view7f090992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceDetail();
      }
    });
  }

  @Override
  public void unbind() {
    CoorperReleaseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.linearTop = null;
    target.editTitle = null;
    target.linearAll = null;
    target.tvPicTitle = null;
    target.recyclerPics = null;
    target.linearNormalBottom = null;
    target.linearService = null;
    target.tvSelectCity = null;
    target.tvServicePublish = null;
    target.tvServiceType = null;
    target.tvMarksHint = null;
    target.serviceTags = null;
    target.tvServiceTitle = null;
    target.tvServiceDetail = null;

    // Each handler holds a reference to target, so removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    view7f090990.setOnClickListener(null);
    view7f090990 = null;
    view7f090994.setOnClickListener(null);
    view7f090994 = null;
    view7f090996.setOnClickListener(null);
    view7f090996 = null;
    view7f090995.setOnClickListener(null);
    view7f090995 = null;
    view7f090992.setOnClickListener(null);
    view7f090992 = null;
  }
}
