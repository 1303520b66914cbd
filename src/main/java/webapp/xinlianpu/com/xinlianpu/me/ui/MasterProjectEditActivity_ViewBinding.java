/*
 * Binds the seven views of MasterProjectEditActivity by id and wires clicks on the back arrow, the
 * picture and the right-hand label to onBackClick, onPicAdd and onSaveClick. Each clickable view
 * is kept in a field so that unbind can remove its listener. unbind also nulls the activity's
 * fields and throws IllegalStateException when called twice.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class MasterProjectEditActivity_ViewBinding implements Unbinder {
  private MasterProjectEditActivity target;

  private View imageBackView;
  private View imgPicView;
  private View textRightView;

  public MasterProjectEditActivity_ViewBinding(MasterProjectEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasterProjectEditActivity_ViewBinding(final MasterProjectEditActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable item: it is found as a plain View, cast to the field type,
    // stored, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before it calls the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPic, "field 'imgPic' and method 'onPicAdd'");
    target.imgPic = Utils.castView(view, R.id.imgPic, "field 'imgPic'", EaseImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicAdd();
      }
    });
    target.editProjectName = Utils.findRequiredViewAsType(source, R.id.editProjectName, "field 'editProjectName'", EditText.class);
    target.editInstruction = Utils.findRequiredViewAsType(source, R.id.editInstruction, "field 'editInstruction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textRight, "field 'tvRight' and method 'onSaveClick'");
    target.tvRight = Utils.castView(view, R.id.textRight, "field 'tvRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    MasterProjectEditActivity target = this.target;
    // target is cleared before anything else, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.tvTitle = null;
    target.imgPic = null;
    target.editProjectName = null;
    target.editInstruction = null;
    target.tvRight = null;

    // The listeners are removed so the views no longer hold listeners that reference the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
