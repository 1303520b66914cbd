/*
 * Connects FileMemberManageActivity to its layout. Each view is found by id under the given root,
 * cast to the field's type and stored on the target. The five clickable views get
 * DebouncingOnClickListener wrappers that call the activity's @OnClick methods. unbind reverses
 * this by nulling the fields and removing the listeners, and it may run only once per binding.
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

public class FileMemberManageActivity_ViewBinding implements Unbinder {
  private FileMemberManageActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners, including the cancel
   * button, which has no field on the activity.
   */
  private View imgBackClick;
  private View imgRightClick;
  private View imgSubmenuClick;
  private View btnConfirmClick;
  private View btnCancleClick;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public FileMemberManageActivity_ViewBinding(FileMemberManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileMemberManageActivity_ViewBinding(final FileMemberManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // Each anonymous listener holds the final target, which is why unbind removes it from the
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageRight, "field 'imgRight' and method 'onAddClick'");
    target.imgRight = Utils.castView(view, R.id.imageRight, "field 'imgRight'", ImageView.class);
    imgRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSubMenu, "field 'imgSubmenu' and method 'onDeleteClick'");
    target.imgSubmenu = Utils.castView(view, R.id.imageSubMenu, "field 'imgSubmenu'", ImageView.class);
    imgSubmenuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.recyclerMembers = Utils.findRequiredViewAsType(source, R.id.recyclerMembers, "field 'recyclerMembers'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'bottomLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // btnCancle is bound only for its click handler, so no target field is set.
    view = Utils.findRequiredView(source, R.id.btnCancle, "method 'onCancleClick'");
    btnCancleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleClick();
      }
    });
  }

  @Override
  public void unbind() {
    FileMemberManageActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.title = null;
    target.imgRight = null;
    target.imgSubmenu = null;
    target.recyclerMembers = null;
    target.emptyView = null;
    target.bottomLinear = null;
    target.btnConfirm = null;

    // Removing the listeners drops the last references from the views to the activity.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    imgRightClick.setOnClickListener(null);
    imgRightClick = null;
    imgSubmenuClick.setOnClickListener(null);
    imgSubmenuClick = null;
    btnConfirmClick.setOnClickListener(null);
    btnConfirmClick = null;
    btnCancleClick.setOnClickListener(null);
    btnCancleClick = null;
  }
}
