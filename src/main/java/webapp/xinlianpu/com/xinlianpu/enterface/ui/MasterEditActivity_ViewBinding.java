/*
 * Connects MasterEditActivity to the views of its layout: the constructor looks up each view by
 * id, stores it in the matching field of the activity, and attaches debounced click listeners that
 * call the activity's handler methods. unbind reverses this by clearing the activity's fields and
 * detaching every listener. The binding must be built after the layout is set, since every lookup
 * is required, and unbind may run only once; a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;

public class MasterEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MasterEditActivity target;

  /**
   * Views that carry a click listener are kept only so unbind can remove those listeners; views
   * merely assigned to the activity are not kept here.
   */
  private View imageBackView;
  private View vProgramAddView;
  private View vCategoryAddView;
  private View vWebContentView;
  private View vChangeCapView;
  private View vClearMarksView;
  private View vAddAwardsView;
  private View vAddteachExperienceView;
  private View vAddMasterWorkView;
  private View vSaveDetailsView;

  /**
   * Uses the window's decor view as the root for every lookup, so it searches the activity's whole
   * content; it works only after the content view has been set.
   */
  public MasterEditActivity_ViewBinding(MasterEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws an
   * IllegalStateException whose text names the field or method, so a layout change that removes or
   * retypes one of these ids fails here, at bind time. The final target is captured by each click
   * listener below.
   */
  public MasterEditActivity_ViewBinding(final MasterEditActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, so the listener always goes to the view just
    // looked up.
    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'avatar'", EaseImageView.class);
    // imageBack is both stored as a field and wired to onBackClick, so it is first found as a
    // plain View and then cast to ImageView separately.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before it has been re-enabled on the main
    // thread after the previous one, so a fast double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'tvRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.editNameEn = Utils.findRequiredViewAsType(source, R.id.editNameEn, "field 'editNameEn'", EditText.class);
    target.editCountry = Utils.findRequiredViewAsType(source, R.id.editCountry, "field 'editCountry'", EditText.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", EditText.class);
    target.editDomain = Utils.findRequiredViewAsType(source, R.id.editDomaination, "field 'editDomain'", EditText.class);
    target.editCompanyPosition = Utils.findRequiredViewAsType(source, R.id.editCompanyPosition, "field 'editCompanyPosition'", EditText.class);
    target.tvNameCn = Utils.findRequiredViewAsType(source, R.id.tvNameCN, "field 'tvNameCn'", TextView.class);
    target.tvCallName = Utils.findRequiredViewAsType(source, R.id.tvCallName, "field 'tvCallName'", TextView.class);
    target.tvIndustryCategory = Utils.findRequiredViewAsType(source, R.id.tvIndustryCategory, "field 'tvIndustryCategory'", TextView.class);
    target.recyclerCoorperEnterprises = Utils.findRequiredViewAsType(source, R.id.recyclerCoorperEnterprises, "field 'recyclerCoorperEnterprises'", RecyclerView.class);
    target.tagCapbilities = Utils.findRequiredViewAsType(source, R.id.flowCapbilities, "field 'tagCapbilities'", TagFlowLayout.class);
    target.recyclerPrograms = Utils.findRequiredViewAsType(source, R.id.recyclerMasterPrograms, "field 'recyclerPrograms'", RecyclerView.class);
    // The class check uses MasterEditActivity.AutoListView; a layout that declares these three
    // lists as another view class makes the lookup throw.
    target.listTeachExperience = Utils.findRequiredViewAsType(source, R.id.listTeachExperience, "field 'listTeachExperience'", MasterEditActivity.AutoListView.class);
    target.listAwards = Utils.findRequiredViewAsType(source, R.id.listAwards, "field 'listAwards'", MasterEditActivity.AutoListView.class);
    target.listProductions = Utils.findRequiredViewAsType(source, R.id.listProductions, "field 'listProductions'", MasterEditActivity.AutoListView.class);
    // The remaining views are found only for their clicks; none is stored in the activity, and
    // each click calls the named handler on target.
    view = Utils.findRequiredView(source, R.id.vProgramAdd, "method 'onPreviewClick'");
    vProgramAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vCategoryAdd, "method 'onAvatarClick'");
    vCategoryAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vWebContent, "method 'onWebcontentEdit'");
    vWebContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebcontentEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.vChangeCap, "method 'onSelectIndustryCapbility'");
    vChangeCapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectIndustryCapbility();
      }
    });
    view = Utils.findRequiredView(source, R.id.vClearMarks, "method 'onClearMarksClick'");
    vClearMarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearMarksClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vAddAwards, "method 'onAddAward'");
    vAddAwardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAward();
      }
    });
    view = Utils.findRequiredView(source, R.id.vAddteachExperience, "method 'onAddExperience'");
    vAddteachExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.vAddMasterWork, "method 'onAddWork'");
    vAddMasterWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.vSaveDetails, "method 'onSaveClick'");
    vSaveDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the clearing below still reaches the
    // activity.
    MasterEditActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; activity code that uses
    // them after unbind sees null.
    target.avatar = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgRight = null;
    target.relaRoot = null;
    target.webView = null;
    target.editNameEn = null;
    target.editCountry = null;
    target.editCity = null;
    target.editDomain = null;
    target.editCompanyPosition = null;
    target.tvNameCn = null;
    target.tvCallName = null;
    target.tvIndustryCategory = null;
    target.recyclerCoorperEnterprises = null;
    target.tagCapbilities = null;
    target.recyclerPrograms = null;
    target.listTeachExperience = null;
    target.listAwards = null;
    target.listProductions = null;

    // Each listener holds target, so removing them cuts the path from the views back to the
    // activity; nulling the fields leaves the binding holding no view.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    vProgramAddView.setOnClickListener(null);
    vProgramAddView = null;
    vCategoryAddView.setOnClickListener(null);
    vCategoryAddView = null;
    vWebContentView.setOnClickListener(null);
    vWebContentView = null;
    vChangeCapView.setOnClickListener(null);
    vChangeCapView = null;
    vClearMarksView.setOnClickListener(null);
    vClearMarksView = null;
    vAddAwardsView.setOnClickListener(null);
    vAddAwardsView = null;
    vAddteachExperienceView.setOnClickListener(null);
    vAddteachExperienceView = null;
    vAddMasterWorkView.setOnClickListener(null);
    vAddMasterWorkView = null;
    vSaveDetailsView.setOnClickListener(null);
    vSaveDetailsView = null;
  }
}
