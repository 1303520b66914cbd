/*
 * Holds typed references to the views of the invite layout and offers static factories that
 * inflate R.layout.activity_invite or bind a view already inflated from it. Each factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind helper, and the concrete subclass passes
 * the looked-up views into the protected constructor. The short overloads only add
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package webapp.xinlianpu.com.xinlianpu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public abstract class ActivityInviteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivErweima;
  @NonNull
  public final ZQTitleView titleView;
  @NonNull
  public final TextView tvCopy;
  @NonNull
  public final TextView tvDownLoad;
  @NonNull
  public final TextView tvShareCode;
  @NonNull
  public final TextView tvShareURL;
  @NonNull
  public final TextView tvUrl;
  /**
   * Stores each view argument as given; the subclass must pass them in this parameter order.
   */
  protected ActivityInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivErweima, ZQTitleView titleView, TextView tvCopy, TextView tvDownLoad,
      TextView tvShareCode, TextView tvShareURL, TextView tvUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivErweima = ivErweima;
    this.titleView = titleView;
    this.tvCopy = tvCopy;
    this.tvDownLoad = tvDownLoad;
    this.tvShareCode = tvShareCode;
    this.tvShareURL = tvShareURL;
    this.tvUrl = tvUrl;
  }
  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding mapped to activity_invite.
    return (ActivityInviteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_invite, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityInviteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_invite, null, false, component);
  }
  /**
   * The view must come from activity_invite for the returned binding's cast to hold.
   */
  public static ActivityInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited static helper that maps the view tree to the binding for this layout id.
    return (ActivityInviteBinding)bind(component, view, R.layout.activity_invite);
  }
}
