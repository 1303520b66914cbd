/*
 * Connects CompanyInfoCertFragment's annotated fields and click methods to its layout. The
 * constructor finds each view by id, assigns it to the fragment and wraps the four click handlers
 * in DebouncingOnClickListener. The clickable views are kept in fields so that unbind can remove
 * their listeners and null every fragment field. unbind may run only once.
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

public class CompanyInfoCertFragment_ViewBinding implements Unbinder {
  private CompanyInfoCertFragment target;

  private View imgCertView;
  private View textCommitView;
  private View imageBackView;
  private View uploadRlView;

  public CompanyInfoCertFragment_ViewBinding(final CompanyInfoCertFragment target, View source) {
    this.target = target;

    View view;
    // The "field '...'" text is used in the exception that is thrown when the id is missing from
    // the layout or the view has the wrong type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.textCertDesc, "field 'textDesc'", TextView.class);
    // For views that are both fields and click targets, the untyped view is found first so the
    // same instance can receive the listener and be cast into the field.
    view = Utils.findRequiredView(source, R.id.imgCert, "field 'imgCert' and method 'onUploadClick'");
    target.imgCert = Utils.castView(view, R.id.imgCert, "field 'imgCert'", EaseImageView.class);
    imgCertView = view;
    // DebouncingOnClickListener drops further clicks until its reset runs, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textCommit, "field 'textCommit' and method 'onCommit'");
    target.textCommit = Utils.castView(view, R.id.textCommit, "field 'textCommit'", TextView.class);
    textCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    target.upload_file_iv = Utils.findRequiredViewAsType(source, R.id.upload_file_iv, "field 'upload_file_iv'", ImageView.class);
    target.textAddCert = Utils.findRequiredViewAsType(source, R.id.textAddCert, "field 'textAddCert'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editCompanyName, "field 'editName'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCompanyCode, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onFinishClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    target.actionRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'actionRoot'", RelativeLayout.class);
    // upload_rl has only a click method and no field, so just its View is kept, for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.upload_rl, "method 'upLoadFile'");
    uploadRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoadFile();
      }
    });
  }

  @Override
  public void unbind() {
    CompanyInfoCertFragment target = this.target;
    // Clearing target first makes a second call fail here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.imgRight = null;
    target.textDesc = null;
    target.imgCert = null;
    target.textCommit = null;
    target.upload_file_iv = null;
    target.textAddCert = null;
    target.editName = null;
    target.editCode = null;
    target.imageBack = null;
    target.actionRoot = null;

    // Removing the listeners drops the views' references to the old fragment through the anonymous
    // classes.
    imgCertView.setOnClickListener(null);
    imgCertView = null;
    textCommitView.setOnClickListener(null);
    textCommitView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    uploadRlView.setOnClickListener(null);
    uploadRlView = null;
  }
}
