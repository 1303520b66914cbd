/*
 * Connects FilePermissionSettingActivity to its layout with ButterKnife. The constructor looks up
 * each view by id, stores seven of them in the activity's fields and attaches debounced click
 * listeners that call the activity's handlers. It also keeps its own references to the four
 * clickable views. unbind() reverses this once, nulling the activity's fields and detaching the
 * listeners so the views no longer reach the activity.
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

public class FilePermissionSettingActivity_ViewBinding implements Unbinder {
  private FilePermissionSettingActivity target;

  /**
   * Kept only so unbind() can remove their click listeners; three of these views are never stored
   * in the activity.
   */
  private View imageBackView;
  private View uploadLinearView;
  private View lookthroughLinearView;
  private View managerLinearView;

  /**
   * Uses the window's decor view as the root, so every id is searched for across the whole window.
   */
  public FilePermissionSettingActivity_ViewBinding(FilePermissionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilePermissionSettingActivity_ViewBinding(final FilePermissionSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its description names the
    // field and method. A renamed id therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.tvManagers = Utils.findRequiredViewAsType(source, R.id.tvManagerCount, "field 'tvManagers'", TextView.class);
    target.tvUploadMem = Utils.findRequiredViewAsType(source, R.id.tvUploadMemberCount, "field 'tvUploadMem'", TextView.class);
    target.tvLookthrough = Utils.findRequiredViewAsType(source, R.id.tvLookthroughMemberCount, "field 'tvLookthrough'", TextView.class);
    // Found as a plain View because only its click handler is bound; no field is set for it.
    view = Utils.findRequiredView(source, R.id.uploadLinear, "method 'onUploadLinearClick'");
    uploadLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadLinearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lookthroughLinear, "method 'onLookthroughLinearClick'");
    lookthroughLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookthroughLinearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.managerLinear, "method 'onManagerLinearClick'");
    managerLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerLinearClick();
      }
    });
  }

  @Override
  public void unbind() {
    FilePermissionSettingActivity target = this.target;
    // A second unbind() throws because target is already null, so callers unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.title = null;
    target.imgRight = null;
    target.tvManagers = null;
    target.tvUploadMem = null;
    target.tvLookthrough = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    uploadLinearView.setOnClickListener(null);
    uploadLinearView = null;
    lookthroughLinearView.setOnClickListener(null);
    lookthroughLinearView = null;
    managerLinearView.setOnClickListener(null);
    managerLinearView = null;
  }
}
