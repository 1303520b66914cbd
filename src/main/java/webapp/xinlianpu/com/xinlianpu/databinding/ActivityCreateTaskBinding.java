/*
 * Holds typed references to the views of the task-creation layout and offers static factories that
 * either inflate that layout or bind a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind helper with R.layout.activity_create_task,
 * and a concrete subclass supplies the view instances through the protected constructor. The
 * shorter overloads differ only in passing DataBindingUtil.getDefaultComponent() as the component.
 */
package webapp.xinlianpu.com.xinlianpu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public abstract class ActivityCreateTaskBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;
  @NonNull
  public final ImageView image2;
  @NonNull
  public final ImageView img;
  @NonNull
  public final RelativeLayout layoutSupervisor;
  @NonNull
  public final RelativeLayout layoutTransactor;
  @NonNull
  public final ZQTitleView titleView;
  @NonNull
  public final TextView tv1;
  @NonNull
  public final TextView tv2;
  @NonNull
  public final EditText tvDesc;
  @NonNull
  public final TextView tvEndTime;
  @NonNull
  public final TextView tvStartTime;
  /**
   * Held as a RecyclerView, unlike the other tv-prefixed fields, which are TextView, EditText or
   * ImageView; tvUserName below is an ImageView.
   */
  @NonNull
  public final RecyclerView tvSupervisor;
  @NonNull
  public final EditText tvTaskName;
  @NonNull
  public final ImageView tvUserName;
  /**
   * The base constructor takes the component, the root view and the count of observable fields;
   * every other argument is stored as given, in the order the subclass casts them from its
   * bindings array.
   */
  protected ActivityCreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ImageView image2, ImageView img, RelativeLayout layoutSupervisor,
      RelativeLayout layoutTransactor, ZQTitleView titleView, TextView tv1, TextView tv2,
      EditText tvDesc, TextView tvEndTime, TextView tvStartTime, RecyclerView tvSupervisor,
      EditText tvTaskName, ImageView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.image2 = image2;
    this.img = img;
    this.layoutSupervisor = layoutSupervisor;
    this.layoutTransactor = layoutTransactor;
    this.titleView = titleView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDesc = tvDesc;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvSupervisor = tvSupervisor;
    this.tvTaskName = tvTaskName;
    this.tvUserName = tvUserName;
  }
  /**
   * With attachToRoot false the parent only supplies layout params; with true the inflated root is
   * added to it.
   */
  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_create_task and returns the binding mapped to
    // that layout, which is why the cast to this type holds.
    return (ActivityCreateTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_task, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout's root params are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCreateTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_task, null, false, component);
  }
  /**
   * The view must have been inflated from activity_create_task, otherwise the cast of the returned
   * binding does not hold.
   */
  public static ActivityCreateTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityCreateTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreateTaskBinding)bind(component, view, R.layout.activity_create_task);
  }
}
