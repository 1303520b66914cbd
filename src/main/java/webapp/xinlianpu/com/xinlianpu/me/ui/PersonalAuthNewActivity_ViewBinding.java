/*
 * Connects PersonalAuthNewActivity to its layout by looking up each view by resource id, assigning
 * it to the matching activity field and attaching click listeners. Each listener forwards to the
 * activity's click method for that view, such as onCommitClick. The lookups fail for a missing
 * view, and the label strings name the field or method for that error. Each clickable view is kept
 * in its own field so unbind can remove its listener later. unbind may run only once per binding.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class PersonalAuthNewActivity_ViewBinding implements Unbinder {
  private PersonalAuthNewActivity target;

  private View view2131297051;

  private View view2131297059;

  private View view2131297052;

  private View view2131298477;

  private View view2131298479;

  private View view2131298409;

  private View view2131298400;

  /**
   * Binds against the whole window by using its decor view as the root for every lookup.
   */
  public PersonalAuthNewActivity_ViewBinding(PersonalAuthNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalAuthNewActivity_ViewBinding(final PersonalAuthNewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    target.tvFailedReason = Utils.findRequiredViewAsType(source, R.id.textFailedReason, "field 'tvFailedReason'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textAuthType, "field 'tvAuthType' and method 'onToggleAuthType'");
    target.tvAuthType = Utils.castView(view, R.id.textAuthType, "field 'tvAuthType'", TextView.class);
    view2131298400 = view;
    // The debouncing listener drops clicks that arrive right after one it has already handled, so
    // a quick double tap does not, for example, open two dialogs or start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleAuthType();
      }
    });
    target.editCardNo = Utils.findRequiredViewAsType(source, R.id.editCardNum, "field 'editCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageFront, "field 'imgFront' and method 'onFrontClick'");
    target.imgFront = Utils.castView(view, R.id.imageFront, "field 'imgFront'", EaseImageView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrontClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageCardBack, "field 'imgBack' and method 'onCardBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageCardBack, "field 'imgBack'", EaseImageView.class);
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardBackClick();
      }
    });
    // The back arrow only gets a listener and has no field on the activity, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.imageBack, "method 'onBackClick'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewFront, "method 'onViewFront'");
    view2131298479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBack, "method 'onViewBack'");
    view2131298477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.textCommit, "method 'onCommitClick'");
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  /**
   * Clearing `target` first makes a second call throw instead of running again. The activity's
   * view fields and each stored view's listener are then set to null, so the views no longer hold
   * references to the activity.
   */
  @Override
  public void unbind() {
    PersonalAuthNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFailedReason = null;
    target.editName = null;
    target.tvAuthType = null;
    target.editCardNo = null;
    target.imgFront = null;
    target.imgBack = null;

    view2131298400.setOnClickListener(null);
    view2131298400 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131298479.setOnClickListener(null);
    view2131298479 = null;
    view2131298477.setOnClickListener(null);
    view2131298477 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;
  }
}
