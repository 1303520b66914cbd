/*
 * Binds the views of AboutMeFragment's inflated layout into the fragment's fields and attaches a
 * click handler to the group entry. The constructor fills every field from the source view, and
 * unbind sets the same fields back to null. Each lookup is required, so a layout that lacks one of
 * the ids fails during binding instead of leaving a null field. The binding keeps the target and
 * the clickable view until unbind so it can detach the listener later.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
    private AboutMeFragment target;

    /**
     * Held only so that unbind can remove the click listener from the same view it was set on.
     */
    private View linearMyGroupView;

    public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
        this.target = target;

        target.publicity_activity = Utils.findRequiredViewAsType(source, R.id.publicity_activity, "field 'publicity_activity'", TextView.class);
        target.create_team = Utils.findRequiredViewAsType(source, R.id.create_team, "field 'create_team'", TextView.class);
        target.join_team = Utils.findRequiredViewAsType(source, R.id.join_team, "field 'join_team'", TextView.class);
        // A plain required lookup followed by castView is used here, because this view is needed
        // both as a field and as the click source; the description string names both uses for
        // error messages.
        View view = Utils.findRequiredView(source, R.id.linearMyGroup, "field 'linearMyGroup' and method 'onMyGorupClick'");
        target.linearMyGroup = Utils.castView(view, R.id.linearMyGroup, "field 'linearMyGroup'", TextView.class);
        linearMyGroupView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks, so one burst of taps
        // calls onMyGorupClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyGorupClick();
            }
        });
        target.company_qrcode = Utils.findRequiredViewAsType(source, R.id.company_qrcode, "field 'company_qrcode'", TextView.class);
        // The ids and field names differ here: textMyNews comes from R.id.linearMyNews and
        // tvTalent from R.id.linearTalentAuth. Renaming a layout id means editing these lookups,
        // not the field names.
        target.textMyNews = Utils.findRequiredViewAsType(source, R.id.linearMyNews, "field 'textMyNews'", TextView.class);
        target.tvTalent= Utils.findRequiredViewAsType(source, R.id.linearTalentAuth, "field 'tvTalent'", TextView.class);
        target.linearMyCooperation= Utils.findRequiredViewAsType(source, R.id.linearMyCooperation, "field 'linearMyCooperation'", TextView.class);
        target.tvTalentAuth= Utils.findRequiredViewAsType(source, R.id.tvTalentAuth, "field 'tvTalentAuth'", TextView.class);
        target.scrollView= Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.textCollections= Utils.findRequiredViewAsType(source, R.id.textCollections, "field 'textCollections'", TextView.class);
        target.textMyPublish= Utils.findRequiredViewAsType(source, R.id.textMyPublish, "field 'textMyPublish'", TextView.class);
        target.textFocusEnterprises= Utils.findRequiredViewAsType(source, R.id.textFocusEnterprises, "field 'textFocusEnterprises'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutMeFragment target = this.target;
        // A second unbind throws, because target was cleared to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicity_activity = null;
        target.create_team = null;
        target.join_team = null;
        target.linearMyGroup = null;
        target.company_qrcode = null;
        target.textMyNews= null;
        target.tvTalent= null;
        target.linearMyCooperation= null;
        target.tvTalentAuth= null;
        target.scrollView= null;
        target.textCollections= null;
        target.textMyPublish= null;
        target.textFocusEnterprises= null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps it alive.
        linearMyGroupView.setOnClickListener(null);
        linearMyGroupView = null;

    }
}
