/*
 * Shows Master entries with a round avatar, English and Chinese names, and a title line chosen by
 * the language value. Tapping a row first writes a detail page URL onto the Master, built from
 * HttpUtils.API_ZG, a path chosen by language and the master id. It then passes the master and the
 * type string to NewsDetailActivity.start. refreshData appends to or replaces the constructor's
 * list in place.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Master;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class MastersAdapter extends RecyclerView.Adapter<MastersAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Master> masters;

    private LayoutInflater inflater;
    /**
     * A value of 1 picks the non-En title and the detailHtml path; any other value picks the En
     * title and detailEnHtml.
     */
    private int language;
    /**
     * Passed unchanged to NewsDetailActivity.start; it stays null until setType is called.
     */
    private String type;

    public MastersAdapter(Context context, ArrayList<Master> masters) {
        this.context = context;
        this.masters = masters;
        inflater = LayoutInflater.from(context);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_master_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Master master = masters.get(position);
        String portraitUrl = master.getPortraitUrl();
        ImageLoadUitls.loadCycleImage(holder.imgAvatar, portraitUrl);
        holder.tvNameEn.setText(Utils.checkNotNull(master.getNameEn()));
        holder.tvNameCn.setText(Utils.checkNotNull(master.getNameCn()));
        // Set to visible on every bind so a recycled row always shows this line.
        holder.tvDepart.setVisibility(View.VISIBLE);
        if (language == 1) {
            // Every "<br>" is removed, so "A<br>B" shows as "AB".
            holder.tvDepart.setText(Utils.checkNotNull(master.getMasterTitle()).replace("<br>", ""));
        } else {
            holder.tvDepart.setText(Utils.checkNotNull(master.getMasterEnTitle()).replace("<br>", ""));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (language == 1) {
                    // Language is read at click time, not bind time. For id 42 this gives API_ZG +
                    // "master/detailHtml/42".
                    master.setWebUrl(HttpUtils.API_ZG + "master/detailHtml/" + master.getId());
                } else {
                    master.setWebUrl(HttpUtils.API_ZG + "master/detailEnHtml/" + master.getId());
                }
                // The URL written just above travels inside the Master object; the first argument
                // is null.
                NewsDetailActivity.start(context, null, master, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return masters.size();
    }

    /**
     * 刷新数据
     *
     * @param isLoad   true是加载
     * @param datsList 数据
     */
    public void refreshData(boolean isLoad, ArrayList<Master> datsList) {
        // Passing false clears the list before appending, and passing true keeps the old rows, so
        // 8 rows plus 4 new become 12.
        if (!isLoad) {
            masters.clear();
        }
        masters.addAll(datsList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAvatar;
        public TextView tvNameEn, tvNameCn, tvDepart;

        public ViewHolder(View view) {
            super(view);
            imgAvatar = view.findViewById(R.id.avatar);
            tvNameEn = view.findViewById(R.id.tvNameEn);
            tvNameCn = view.findViewById(R.id.tvNameCn);
            tvDepart = view.findViewById(R.id.tvDepart);
        }

    }
}
