/*
 * Connects a CompanyInviteCodeActivity's view fields to the views in its layout, and later clears
 * them. The constructor looks up each view by resource id under a root view and assigns it to the
 * matching activity field. unbind sets the same fields back to null. The lookups run at once, so
 * construction must come after the activity's content is in place, and unbind may be called only
 * once per instance.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyInviteCodeActivity_ViewBinding implements Unbinder {
    private CompanyInviteCodeActivity target;

    /**
     * With no root view given, the window's decor view is used, so every id below is searched
     * across the whole activity window.
     */
    public CompanyInviteCodeActivity_ViewBinding(CompanyInviteCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredViewAsType throws if an id is not found under source or the view is not of
     * the given class. One missing view in the layout therefore fails the whole binding, not just
     * that field.
     */
    public CompanyInviteCodeActivity_ViewBinding(CompanyInviteCodeActivity target, View source) {
        this.target = target;

        // These seven fields cover the company and member code images and their download and share
        // texts. The quoted strings only name the field in the error message when a lookup fails.
        target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
        target.company_code_iv = Utils.findRequiredViewAsType(source, R.id.company_code_iv, "field 'company_code_iv'", ImageView.class);
        target.company_download_tv = Utils.findRequiredViewAsType(source, R.id.company_download_tv, "field 'company_download_tv'", TextView.class);
        target.company_share_tv = Utils.findRequiredViewAsType(source, R.id.company_share_tv, "field 'company_share_tv'", TextView.class);
        target.member_code_iv = Utils.findRequiredViewAsType(source, R.id.member_code_iv, "field 'member_code_iv'", ImageView.class);
        target.member_download_tv = Utils.findRequiredViewAsType(source, R.id.member_download_tv, "field 'member_download_tv'", TextView.class);
        target.member_share_tv = Utils.findRequiredViewAsType(source, R.id.member_share_tv, "field 'member_share_tv'", TextView.class);


        // The toolbar views, list, drawer and root layouts are bound the same way. Each field name
        // in the activity must match what is assigned here, so renaming a field means changing it
        // in both places.
        target.imageRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imageRight'", ImageView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.actionRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'actionRoot'", RelativeLayout.class);
        target.company_root_ll = Utils.findRequiredViewAsType(source, R.id.company_root_ll, "field 'company_root_ll'", LinearLayout.class);
        target.member_root_ll = Utils.findRequiredViewAsType(source, R.id.member_root_ll, "field 'member_root_ll'", LinearLayout.class);
        target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
        target.member_tv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'member_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the instance field is cleared before the views are
        // nulled, so a second call to unbind finds null and throws instead of running again.
        CompanyInviteCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity keeps no view
        // references after unbinding. A field added to the constructor needs a matching line here.
        target.company_name_tv = null;
        target.company_code_iv = null;
        target.company_download_tv = null;
        target.company_share_tv = null;
        target.member_code_iv = null;
        target.member_download_tv = null;
        target.member_share_tv = null;


        target.imageRight = null;
        target.textRight = null;
        target.imageBack = null;
        target.textTitle = null;
        target.rcv = null;
        target.drawer = null;
        target.actionRoot = null;
        target.company_root_ll = null;
        target.member_root_ll = null;
        target.company_tv = null;
        target.member_tv = null;
    }
}
