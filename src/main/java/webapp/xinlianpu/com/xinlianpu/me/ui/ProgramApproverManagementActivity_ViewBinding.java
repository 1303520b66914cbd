/*
 * Connects ProgramApproverManagementActivity's annotated fields and click methods to the views of
 * its layout. The constructor looks up each required view in the given root and casts it into the
 * matching activity field. For the five clickable ids it attaches a DebouncingOnClickListener that
 * forwards to the activity method, and it keeps those views here so unbind can detach them. unbind
 * may run only once after construction: it nulls the activity's view fields and removes every
 * listener set here.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProgramApproverManagementActivity_ViewBinding implements Unbinder {
  private ProgramApproverManagementActivity target;

  private View imageBackView;
  private View imageRightView;
  private View imageSubMenuView;
  private View textCancleView;
  private View textDeleteView;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups fail.
   */
  public ProgramApproverManagementActivity_ViewBinding(ProgramApproverManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProgramApproverManagementActivity_ViewBinding(final ProgramApproverManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // so a layout missing any of these ids fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageRight, "field 'imgRight' and method 'onDeleteClick'");
    target.imgRight = Utils.castView(view, R.id.imageRight, "field 'imgRight'", ImageView.class);
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageSubMenu, "field 'imgSub' and method 'onAddClick'");
    target.imgSub = Utils.castView(view, R.id.imageSubMenu, "field 'imgSub'", ImageView.class);
    imageSubMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerApprovers, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'linearBottom'", LinearLayout.class);
    // textCancle and textDelete have no field in the activity; only their views are kept here so
    // unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.textCancle, "method 'onCancleClick'");
    textCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textDelete, "method 'onDelete'");
    textDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramApproverManagementActivity target = this.target;
    // A second unbind reaches this throw, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.textRight = null;
    target.imgSub = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.linearBottom = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    imageSubMenuView.setOnClickListener(null);
    imageSubMenuView = null;
    textCancleView.setOnClickListener(null);
    textCancleView = null;
    textDeleteView.setOnClickListener(null);
    textDeleteView = null;
  }
}
