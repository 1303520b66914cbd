/*
 * Connects PublishTaskActivity's four annotated view fields to views looked up by id, either under
 * the window's decor view or under a given root, and clears them again in unbind.
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PublishTaskActivity_ViewBinding implements Unbinder {
	/**
	 * Held until unbind, which nulls it so a second unbind can be detected.
	 */
	private PublishTaskActivity target;

	@UiThread
	public PublishTaskActivity_ViewBinding(PublishTaskActivity target) {
		// Searches the whole window, starting from the decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PublishTaskActivity_ViewBinding(PublishTaskActivity target, View source) {
		this.target = target;

		target.manager_name_rl = Utils.findRequiredViewAsType(source, R.id.manager_name_rl, "field 'manager_name_rl'", RelativeLayout.class);
		target.manager_name_tv = Utils.findRequiredViewAsType(source, R.id.manager_name_tv, "field 'manager_name_tv'", TextView.class);
		target.task_des_et = Utils.findRequiredViewAsType(source, R.id.task_des_et, "field 'task_des_et'", EditText.class);
		target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PublishTaskActivity target = this.target;
		// unbind may run only once; any later call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.manager_name_rl = null;
		target.manager_name_tv = null;
		target.task_des_et = null;
		target.titleView = null;
	}
}
