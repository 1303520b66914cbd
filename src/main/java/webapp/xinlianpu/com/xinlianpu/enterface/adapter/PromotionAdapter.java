/*
 * Lists promotion activities with a cover, name, introduction, enrollment window and a state
 * badge. The badge compares the current time with that window. getState returns 0 (not started), 1
 * (open) or 2 (ended), and the open period lasts a full day past the end time. The badge's text
 * and colour follow that index, and tapping a row opens NewsDetailActivity for that promotion.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.promotion.PromoteData;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionHolder>
{
    private List<PromoteData.ActivityListBean.ListBean> promotions;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One day in milliseconds, 86,400,000; the product fits in an int before it is widened to
     * long.
     */
    public static final long DAY_MILL_TIME = 24 * 60 * 60 * 1000;


    public PromotionAdapter(Context context, List<PromoteData.ActivityListBean.ListBean> promotions)
    {
        this.context = context;
        this.promotions = promotions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.item_promotions, null);
        PromotionHolder holder = new PromotionHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, int position)
    {
        final PromoteData.ActivityListBean.ListBean promotion = promotions.get(position);
        String imgUrl = promotion.getCoverPic();
        // A null or empty cover URL skips the image load.
        if (!TextUtils.isEmpty(imgUrl))
        {
            ImageLoadUitls.loadHeaderImage(holder.imgHead, imgUrl);
        }
        holder.txTitle.setText(Utils.checkNotNull(promotion.getActivityName()));
        holder.txDesc.setText(Utils.checkNotNull(promotion.getActivityIntroduction()));
        holder.txDeadLine.setText(Utils.checkNotNull(Utils.getTimeFromMill(promotion.getEnrollStartTime())+" 至 "+Utils.getTimeFromMill(promotion.getEnrollEndTime())));
        // Red is set first as the default; the switch then overrides it, and only index 1 also
        // uses red.
        holder.txState.setBackgroundColor(context.getResources().getColor(R.color.red_941a42));
        int stateIndex = getState(promotion.getEnrollStartTime(), promotion.getEnrollEndTime());
        switch (stateIndex)
        {
            case 0:
                holder.txState.setBackgroundColor(context.getResources().getColor(R.color.gray_ccc));
                holder.txState.setText(context.getString(R.string.text_activity_state_unpublished));
                break;
            case 1:
            {
                holder.txState.setBackgroundColor(context.getResources().getColor(R.color.red_941a42));
                holder.txState.setText(context.getString(R.string.text_activity_state_published));
            }
            break;
            case 2:
            {
                holder.txState.setText(context.getString(R.string.text_activity_state_offline));
                holder.txState.setBackgroundColor(context.getResources().getColor(R.color.blue_232677));
            }
            break;
            default:
                break;
        }

        holder.itemView.setOnClickListener(new PerfectClickListener()
        {
            @Override
            protected void onNoDoubleClick(View v)
            {
                // Casts context to Activity, so the adapter must be built with an Activity
                // context.
                NewsDetailActivity.start((Activity) context, null, null, promotion);
            }
        });


    }

    @Override
    public int getItemCount()
    {
        return promotions.size();
    }

    public static class PromotionHolder extends RecyclerView.ViewHolder
    {
        ImageView imgHead;
        TextView  txState;
        TextView  txTitle;
        TextView  txDesc;
        TextView  txDeadLine;

        public PromotionHolder(View itemView)
        {
            super(itemView);
            imgHead = itemView.findViewById(R.id.imgHead);
            txState = itemView.findViewById(R.id.textState);
            txTitle = itemView.findViewById(R.id.textTitle);
            txDesc = itemView.findViewById(R.id.textDesc);
            txDeadLine = itemView.findViewById(R.id.textDeadLine);
        }


    }

    /**
     * Times are epoch milliseconds. The end time gets one extra day, so a promotion ending at
     * 5,000 ms still counts as open at 86,405,000 ms, and ended only after that.
     */
    private int getState(long start, long end)
    {
        long current = System.currentTimeMillis();
        //草稿--未发布
        if (current < start)
        {
            return 0;
        } else if (start < current && current <= end+DAY_MILL_TIME)
        {
            return 1;
        } else if (end + DAY_MILL_TIME < current)
        {
            return 2;
        }
        // Reached only when the current time equals start and is not past end plus a day, which
        // counts as not yet started.
        return 0;
    }


}
