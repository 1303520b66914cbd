/*
 * Binds high quality service entries into cards showing a rounded image, a title, a company name
 * and up to three underlined tags. Each image URL is formed by prefixing the entry's annex URL
 * with pathUrl, so setPathUrl should be called before rows are bound. Tapping a card opens
 * NewsDetailActivity on a detail URL built from HttpUtils.API_COORPERATION and the entry's id.
 */
package webapp.xinlianpu.com.xinlianpu.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.HighQualityServiceBean;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class HQualityServiceAdapter extends RecyclerView.Adapter<HQualityServiceAdapter.ViewHolder> {

    private Context context;
    private List<HighQualityServiceBean.ListsBean> beans;

    /**
     * Prefix joined to each entry's annex URL in onBindViewHolder; it is read at bind time, so
     * changing it affects only rows bound afterwards.
     */
    private String pathUrl;

    public HQualityServiceAdapter(Context context,
                                  List<HighQualityServiceBean.ListsBean> beans) {

        this.context = context;
        this.beans = beans;
    }

    public void setPathUrl(String pathUrl) {

        this.pathUrl = pathUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_hquality_service, parent,
                false);
        ViewHolder holder = new ViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HighQualityServiceBean.ListsBean bean = beans.get(position);
        ImageLoadUitls.loadCornerImage(context, holder.hQuality_iv, pathUrl + bean.getAnnex_url(), 6);
        holder.hQuality_title.setText(bean.getTitle());
        holder.hQuality_company_tv.setText(bean.getNameCn());

        // Holders are recycled, so tags left from a previously bound entry must be cleared first,
        // otherwise they would pile up in the row.
        holder.hQuality_label_ll.removeAllViews();

        //标签
        LinearLayout.LayoutParams labelViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is built per bind, with a right margin from
        // UIUtils.dip2px(context, 10) and centre gravity, and it is applied to every tag view in
        // the row.
        labelViewLp.setMargins(0, 0, UIUtils.dip2px(context, 10), 0);
        labelViewLp.gravity = Gravity.CENTER;
        // TextUtils.isEmpty treats both null and an empty string as empty, so such entries skip
        // the loop and show no tags.
        if (!TextUtils.isEmpty(bean.getSignStr())) {
            String[] labels = bean.getSignStr().split(",");
            // Caps the tags at three: for signStr "a,b,c,d" the split gives four labels and the
            // loop shows a, b and c, while "a,b" shows two.
            for (int j = 0; j < (labels.length < 3 ? labels.length : 3); j++) {
                View labelView = View.inflate(context, R.layout.item_hq_label, null);
                labelView.setLayoutParams(labelViewLp);
                TextView label_tv = labelView.findViewById(R.id.label_tv);
                label_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                label_tv.setText(labels[j]);

                holder.hQuality_label_ll.addView(labelView);
            }
        }
        holder.hQuality_label_ll.invalidate();

        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The detail URL is resourceRelease/byDetail with type=999 and this entry's id
                // appended; the title is passed along, and context is cast to Activity, so the
                // adapter must be given one.
                NewsDetailActivity.start((Activity) context,
                        "0",
                        HttpUtils.API_COORPERATION + "resourceRelease/byDetail?type=999" + "&id=" + bean.getId(), bean.getTitle(), false, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView hQuality_iv;
        private TextView hQuality_title;
        private LinearLayout hQuality_label_ll;
        private TextView hQuality_company_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            hQuality_iv = itemView.findViewById(R.id.hQuality_iv);
            hQuality_title = itemView.findViewById(R.id.hQuality_title);
            hQuality_label_ll = itemView.findViewById(R.id.hQuality_label_ll);
            hQuality_company_tv = itemView.findViewById(R.id.hQuality_company_tv);
        }
    }
}
