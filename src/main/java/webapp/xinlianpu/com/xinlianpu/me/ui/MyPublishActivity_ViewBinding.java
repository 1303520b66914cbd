/*
 * Binds MyPublishActivity's back button, tab layout and pager fields to views under a root view,
 * and routes clicks on publish_iv to publish() through a debounced listener. unbind clears those
 * fields and the listener, and throws if it is called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  private View publishIvView;

  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.my_publish_tab = Utils.findRequiredViewAsType(source, R.id.my_publish_tab, "field 'my_publish_tab'", TabLayout.class);
    target.publish_vp = Utils.findRequiredViewAsType(source, R.id.publish_vp, "field 'publish_vp'", ViewPager.class);
    // publish_iv has no field on the activity; its view is kept only so unbind can remove the
    // click listener.
    view = Utils.findRequiredView(source, R.id.publish_iv, "method 'publish'");
    publishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    MyPublishActivity target = this.target;
    // Nulling target first turns a repeated unbind into an exception rather than a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.my_publish_tab = null;
    target.publish_vp = null;

    publishIvView.setOnClickListener(null);
    publishIvView = null;
  }
}
