/*
 * Shows a RecyclerView list of InnovationBean.ListBean entries. Each row has a round avatar, a
 * name, an industry, an article count, a badge picked by resource type, and a location taken from
 * one of two field sets chosen by the language value. The adapter reads the list given to the
 * constructor directly, so refreshData changes that same list and then redraws every row. Tapping
 * a row opens NewsDetailActivity with the entry's web URL and name, so the constructor's context
 * must be an Activity.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.entity.InnovationBean;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class EnterprisesAdapter extends RecyclerView.Adapter<EnterprisesAdapter.ViewHolder> {

    private Context context;


    /**
     * Held by reference, not copied, so clearing and appending in refreshData also change the
     * caller's list.
     */
    private ArrayList<InnovationBean.ListBean> innovations;
    private LayoutInflater inflater;
    /**
     * Read on every bind. A value of 1 picks the province and city names, and any other value,
     * including the default 0, picks the En variants. Setting it does not redraw rows already on
     * screen.
     */
    private int language;

    public EnterprisesAdapter(Context context, ArrayList<InnovationBean.ListBean> innovations) {
        this.context = context;
        this.innovations = innovations;
        // Built once from the constructor's context and reused for every row in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_enterprise_innovation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final InnovationBean.ListBean innovation = innovations.get(position);
        String resourcePortrait = innovation.getResourcePortrait();
        ImageLoadUitls.loadCycleImage(holder.imgAvatar, resourcePortrait);
        holder.tvName.setText(Utils.checkNotNull(innovation.getResourceName()));
        holder.tvIndustry.setText(Utils.checkNotNull(innovation.getResourceOneLevelSphere()));
        //资讯文章
        holder.tvInfoAccount.setText(String.format(context.getString(R.string.text_news_amont), innovation.getNewsAmount()));
        int resourceType = innovation.getResourceTypeValue();
        // Only types 12, 9 and 6 set a badge; for any other type the icon is cleared.
        switch (resourceType) {
            case 12:
                holder.imgAuthType.setImageResource(R.drawable.logo_team_authed);
                break;
            case 9:
                holder.imgAuthType.setImageResource(R.drawable.logo_gov_authed);
                break;
            case 6:
                holder.imgAuthType.setImageResource(R.drawable.icon_enterprise_authenticated);
                break;
            default:
                // Holders are recycled, so without this clear a row of another type would keep the
                // badge drawn for an earlier row.
                holder.imgAuthType.setImageDrawable(null);
                break;
        }
        if (language == 1) {
            // Province and city are joined by two spaces; string concatenation turns a null name
            // into the text "null".
            holder.tvAddr.setText(innovation.getProvinceName() + "  " + innovation.getCityName());
        } else {
            holder.tvAddr.setText(innovation.getProvinceNameEn() + "  " + innovation.getCityNameEn());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                NewsDetailActivity.open((Activity) context, innovation.getWebUrl(), innovation.getResourceName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return innovations.size();
    }

    /**
     * 刷新数据
     *
     * @param isLoad   true是加载
     * @param datsList 数据
     */
    public void refreshData(boolean isLoad, ArrayList<InnovationBean.ListBean> datsList) {
        // Passing true appends, as for a next page; passing false replaces the list. With 10 rows
        // shown, refreshData(true, five items) gives 15 rows and refreshData(false, five items)
        // gives 5.
        if (!isLoad) {
            innovations.clear();
        }
        innovations.addAll(datsList);
        // The whole list is redrawn rather than only the inserted range, so appending also rebinds
        // the rows already shown.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imgAvatar;
        public TextView tvName, tvInfoAccount, tvAddr, tvIndustry;
        public ImageView imgAuthType;

        public ViewHolder(View view) {
            super(view);
            imgAvatar = view.findViewById(R.id.avatar);
            tvName = view.findViewById(R.id.tvName);
            imgAuthType = view.findViewById(R.id.imgAuthType);
            tvIndustry = view.findViewById(R.id.tvIndustry);
            tvInfoAccount = view.findViewById(R.id.tvInfoAccount);
            tvAddr = view.findViewById(R.id.tvInfoAddr);
        }

    }
}
