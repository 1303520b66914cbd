/*
 * Lists the organisations tied to the user. Each row shows the name, a badge drawable chosen by
 * `getResourceId`, and a logo, plus a manage button that is visible only when `getManager()` is 1.
 * Both the manage button and the row itself open `OrgnazationActivity`: the button passes `true`
 * and the row passes `false`. `"inner"` is passed when `mainResource` is "0", and `"other"` for
 * anything else. `getResourceId` is static and reads the saved app language each time it is
 * called.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.ui.OrgnazationActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;

public class OrgnazationAdapter extends RecyclerView.Adapter<OrgnazationAdapter.OrgnazationHolder> {
    private Context context;
    private List<Company> orgnazations;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public OrgnazationAdapter(Context context, List<Company> orgnazations) {
        this.context = context;
        // Keeps the caller's list by reference, so a caller that changes the list must notify the
        // adapter itself.
        this.orgnazations = orgnazations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OrgnazationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_orgnazation, parent, false);
        return new OrgnazationHolder(view);
    }

    @Override
    public void onBindViewHolder(OrgnazationHolder holder, int position) {

        final Company orgnazation = orgnazations.get(position);
        MultiLanguageUtil.getInstance().getSysLocale();

        holder.tvOrgName.setText(Utils.checkNotNull(orgnazation.getResourceName()));
        // When `getResourceId` returns 0, the ImageView is given no drawable and the badge area is
        // empty.
        holder.tvAuthState.setImageResource(getResourceId(orgnazation.getAttestStatus(), orgnazation.getType()));
        ImageLoadUitls.loadHeaderImage(holder.company_iv, orgnazation.getLogo());

        // `INVISIBLE` rather than `GONE` keeps the button's space, so names line up whether or not
        // the user manages the organisation.
        if (orgnazation.getManager() == 1) {
            holder.tvManage.setVisibility(View.VISIBLE);
        } else {
            holder.tvManage.setVisibility(View.INVISIBLE);
        }

        holder.tvManage.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // `getMainResource()` must be non-null here. "0" routes to `"inner"` and any other
                // value to `"other"`; `true` marks this as the manage entry.
                if (orgnazation.getMainResource().equals("0")) {
                    OrgnazationActivity.start(context, orgnazation, true, "inner");
                } else {
                    OrgnazationActivity.start(context, orgnazation, true, "other");
                }
            }
        });

        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same routing as the manage button, but `false` marks a plain row tap.
                if (orgnazation.getMainResource().equals("0")) {
                    OrgnazationActivity.start(context, orgnazation, false, "inner");
                } else {
                    OrgnazationActivity.start(context, orgnazation, false, "other");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orgnazations.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the fields are public for direct access
     * in `onBindViewHolder`.
     */
    public static class OrgnazationHolder extends RecyclerView.ViewHolder {

        public TextView tvOrgName, tvManage;
        public ImageView tvAuthState, company_iv;

        public OrgnazationHolder(View view) {
            super(view);
            tvOrgName = (TextView) view.findViewById(R.id.textOrgName);
            tvAuthState = (ImageView) view.findViewById(R.id.textAuthState);
            company_iv = (ImageView) view.findViewById(R.id.company_iv);
            tvManage = (TextView) view.findViewById(R.id.textManage);
        }
    }

    /**
     * Picks the badge drawable from the verification status and org type; the English set is used
     * when the app language (app_language) is 1, English. Returns 0 when nothing matches, for example an approved status with
     * a type other than 6, 9, 12 or 0. Null status or type throws in the switch.
     */
    public static int getResourceId(String attestStatus, String orgType) {
        // Stays 0 unless a case below assigns a drawable.
        int id = 0;
        // An unset language reads as 0 and selects the non-English set.
        if (SPUtils.share().getInt("app_language",0) == 1) {
            switch (attestStatus) {
                case "0":       // 待审核
                    id = R.drawable.icon_auth_ing_en;
                    break;
                case "1":       // 已通过
                    // The type is consulted only for an approved status. For example, status "1"
                    // with type "9" picks the government badge, while status "-1" gives the
                    // unverified badge whatever the type.
                    switch (orgType) {
                        case "6":       //企业用户
                            id = R.drawable.icon_enterprise_authed_en;
                            break;
                        case "9":       //政府事业单位用户
                            id = R.drawable.icon_gov_authed_en;
                            break;
                        case "12":       //项目团队用户
                        // "0" falls through to share the team badge with "12".
                        case "0":
                            id = R.drawable.icon_team_authed_en;
                            break;
                    }
                    // This break keeps an approved status from falling into the "2" case after the
                    // inner switch finishes.
                    break;
                case "2":       //未通过
                    id = R.drawable.icon_auth_failed_en;
                    break;
                case "-1":      //未认证
                    id = R.drawable.icon_enterprise_unauthed_en;
                    break;
            }
        } else {
            // Mirrors the English branch case for case, using the drawables without the `_en`
            // suffix; for example, status "2" gives `icon_auth_failed`.
            switch (attestStatus) {
                case "0":       // 待审核
                    id = R.drawable.icon_auth_ing;
                    break;
                case "1":       // 已通过
                    switch (orgType) {
                        case "6":       //企业用户
                            id = R.drawable.icon_enterprise_authed;
                            break;
                        case "9":       //政府事业单位用户
                            id = R.drawable.icon_gov_authed;
                            break;
                        case "12":       //项目团队用户
                        case "0":
                            id = R.drawable.icon_team_authed;
                            break;
                    }
                    break;
                case "2":       //未通过
                    id = R.drawable.icon_auth_failed;
                    break;
                case "-1":      //未认证
                    id = R.drawable.icon_enterprise_unauthed;
                    break;
            }
        }
        return id;
    }
}
