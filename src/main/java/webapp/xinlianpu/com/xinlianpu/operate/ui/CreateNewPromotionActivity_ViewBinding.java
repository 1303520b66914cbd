/*
 * Binds CreateNewPromotionActivity's form fields (title bar, cover image, text inputs, two check
 * boxes and several pickers) to views under a root, and sends clicks on eight views to the
 * activity's handler methods. Each clickable view is also kept in a private field here, so that
 * unbind can remove its listener later. Two of the clickable views, change cover and cover
 * instruction, have no field on the activity and are reachable only through this object. unbind
 * first nulls the activity's fields and then detaches all eight listeners; it works once, and a
 * second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CreateNewPromotionActivity_ViewBinding implements Unbinder {
  private CreateNewPromotionActivity target;

  /**
   * References to the clicked views, held only so unbind can remove their listeners; the
   * activity's own fields are already null at that point.
   */
  private View selectActivityTypeView;
  private View startTimeView;
  private View endTimeView;
  private View applyStartTimeView;
  private View applyEndTimeView;
  private View selectActivityCityView;
  private View changeCoverView;
  private View activityCoverInstructionView;

  public CreateNewPromotionActivity_ViewBinding(CreateNewPromotionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CreateNewPromotionActivity_ViewBinding(final CreateNewPromotionActivity target,
      View source) {
    this.target = target;

    // The R.id.imageCover view goes into the field imgCover; the id and the field name differ.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imgCover'", EaseImageView.class);
    // A scratch variable reused for each clickable view: the view is found once, cast into the
    // activity field, stored here and given its click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvSelectActivityType, "field 'tvSelectActivityType' and method 'onSelectActType'");
    target.tvSelectActivityType = Utils.castView(view, R.id.tvSelectActivityType, "field 'tvSelectActivityType'", TextView.class);
    selectActivityTypeView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one quick
    // double tap opens the type picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectActType();
      }
    });
    target.editActivityName = Utils.findRequiredViewAsType(source, R.id.editActivityName, "field 'editActivityName'", EditText.class);
    target.editRecruitment = Utils.findRequiredViewAsType(source, R.id.editRecruitment, "field 'editRecruitment'", EditText.class);
    target.editRecruitmentCount = Utils.findRequiredViewAsType(source, R.id.editRecruitmentCount, "field 'editRecruitmentCount'", EditText.class);
    // Check box bound next to the recruitment count input; the field name is used exactly as
    // declared on the activity.
    target.checkRecruimentCount = Utils.findRequiredViewAsType(source, R.id.checkRecruimentCount, "field 'checkRecruimentCount'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onSelectStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStartTime();
      }
    });
    // The tvEndTime view calls onEndTimeClick, and below tvApplyEndTime calls onEndApplyTime, so
    // the method names do not follow the view ids.
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onEndTimeClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApplyStartTime, "field 'tvApplyStartTime' and method 'onApplyStartTime'");
    target.tvApplyStartTime = Utils.castView(view, R.id.tvApplyStartTime, "field 'tvApplyStartTime'", TextView.class);
    applyStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApplyEndTime, "field 'tvApplyEndTime' and method 'onEndApplyTime'");
    target.tvApplyEndTime = Utils.castView(view, R.id.tvApplyEndTime, "field 'tvApplyEndTime'", TextView.class);
    applyEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndApplyTime();
      }
    });
    // Plain input field with no click handler; only the field is assigned.
    target.editActivityCoursePlan = Utils.findRequiredViewAsType(source, R.id.editActivityCoursePlan, "field 'editActivityCoursePlan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSelectActivityCity, "field 'tvSelectActivityCity' and method 'onSelectCity'");
    target.tvSelectActivityCity = Utils.castView(view, R.id.tvSelectActivityCity, "field 'tvSelectActivityCity'", TextView.class);
    selectActivityCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCity();
      }
    });
    target.editDetailAddr = Utils.findRequiredViewAsType(source, R.id.editDetailAddr, "field 'editDetailAddr'", EditText.class);
    target.editActivityCost = Utils.findRequiredViewAsType(source, R.id.editActivityCost, "field 'editActivityCost'", EditText.class);
    target.checkFreeActivity = Utils.findRequiredViewAsType(source, R.id.checkFreeActivity, "field 'checkFreeActivity'", CheckBox.class);
    target.editCostInstruction = Utils.findRequiredViewAsType(source, R.id.editCostInstruction, "field 'editCostInstruction'", EditText.class);
    target.editActivityInstruction = Utils.findRequiredViewAsType(source, R.id.editActivityInstruction, "field 'editActivityInstruction'", EditText.class);
    target.editContactTel = Utils.findRequiredViewAsType(source, R.id.editContactTel, "field 'editContactTel'", EditText.class);
    // Found only so its click can be routed: there is no activity field, so the view is held
    // solely in changeCoverView.
    view = Utils.findRequiredView(source, R.id.tvChangeCover, "method 'onChangeCover'");
    changeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCover();
      }
    });
    // Also click-only, and it calls onActCoverpicDesc.
    view = Utils.findRequiredView(source, R.id.tvActivityCoverInstruction, "method 'onActCoverpicDesc'");
    activityCoverInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActCoverpicDesc();
      }
    });
  }

  @Override
  public void unbind() {
    CreateNewPromotionActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds its views after unbinding.
    target.titleView = null;
    target.imgCover = null;
    target.tvSelectActivityType = null;
    target.editActivityName = null;
    target.editRecruitment = null;
    target.editRecruitmentCount = null;
    target.checkRecruimentCount = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvApplyStartTime = null;
    target.tvApplyEndTime = null;
    target.editActivityCoursePlan = null;
    target.tvSelectActivityCity = null;
    target.editDetailAddr = null;
    target.editActivityCost = null;
    target.checkFreeActivity = null;
    target.editCostInstruction = null;
    target.editActivityInstruction = null;
    target.editContactTel = null;

    // Listeners are removed through the references held here rather than through the activity's
    // fields, which were nulled above, and then each reference is dropped.
    selectActivityTypeView.setOnClickListener(null);
    selectActivityTypeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    applyStartTimeView.setOnClickListener(null);
    applyStartTimeView = null;
    applyEndTimeView.setOnClickListener(null);
    applyEndTimeView = null;
    selectActivityCityView.setOnClickListener(null);
    selectActivityCityView = null;
    changeCoverView.setOnClickListener(null);
    changeCoverView = null;
    activityCoverInstructionView.setOnClickListener(null);
    activityCoverInstructionView = null;
  }
}
