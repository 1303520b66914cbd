/*
 * Connects AddOrderActivity's view fields to the views in its layout. Each field is looked up by
 * id under a root view and assigned with a type check. unbind sets every field back to null and
 * can run only once.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * @Description 添加订单页初始化
 */
public class AddOrderActivity_ViewBinding implements Unbinder {
  private AddOrderActivity target;

  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddOrderActivity_ViewBinding(AddOrderActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or its
    // view has the wrong type.
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.spinner_platform_name = Utils.findRequiredViewAsType(source, R.id.spinner_platform_name, "field 'spinner_platform_name'", AppCompatSpinner.class);
    target.end_date_tv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
    target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
    target.article_name_et = Utils.findRequiredViewAsType(source, R.id.article_name_et, "field 'article_name_et'", EditText.class);
    target.publish_date_tv = Utils.findRequiredViewAsType(source, R.id.publish_date_tv, "field 'publish_date_tv'", TextView.class);
    target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
    target.open_contacts_tv = Utils.findRequiredViewAsType(source, R.id.open_contacts_tv, "field 'open_contacts_tv'", TextView.class);
    target.order_sum_et = Utils.findRequiredViewAsType(source, R.id.order_sum_et, "field 'order_sum_et'", EditText.class);
    target.publisher_name_tv = Utils.findRequiredViewAsType(source, R.id.publisher_name_tv, "field 'publisher_name_tv'", TextView.class);
    target.title_right_tv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
    target.platform_name_tv = Utils.findRequiredViewAsType(source, R.id.platform_name_tv, "field 'platform_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddOrderActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back_rl = null;
    target.spinner_platform_name = null;
    target.end_date_tv = null;
    target.title_name_tv = null;
    target.article_name_et = null;
    target.publish_date_tv = null;
    target.order_state_tv = null;
    target.open_contacts_tv = null;
    target.order_sum_et = null;
    target.publisher_name_tv = null;
    target.title_right_tv = null;
    target.platform_name_tv = null;
  }
}
