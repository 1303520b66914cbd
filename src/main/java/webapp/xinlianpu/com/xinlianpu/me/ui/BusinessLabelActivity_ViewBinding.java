/*
 * Connects BusinessLabelActivity's four annotated fields to views in the given tree, using
 * required lookups that fail if any id is absent. No listeners are set here, because the activity
 * attaches its own in setClickListener. unbind clears the fields and may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class BusinessLabelActivity_ViewBinding implements Unbinder {
  private BusinessLabelActivity target;

  public BusinessLabelActivity_ViewBinding(BusinessLabelActivity target) {
    // Searches the whole window from its decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessLabelActivity_ViewBinding(BusinessLabelActivity target, View source) {
    this.target = target;

    target.label_et = Utils.findRequiredViewAsType(source, R.id.label_et, "field 'label_et'", EditText.class);
    target.label_tl = Utils.findRequiredViewAsType(source, R.id.label_tl, "field 'label_tl'", TagFlowLayout.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessLabelActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label_et = null;
    target.label_tl = null;
    target.commit_tv = null;
    target.add_tv = null;
  }
}
