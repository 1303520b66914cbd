/*
 * Lists evaluation entries with avatar, resource name and content, and can put one header view in
 * row 0. When a header is set, every data row sits one position lower, so item count, view type
 * and binding all shift by one, and binding finds the list index through getRealPosition. The
 * header row is wrapped in the same holder class but is never bound with data. The row at position
 * 0 also shows the total number of entries.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListBean;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.OutFriendsListViewHoder> {

    /**
     * 加载更多的监听器
     */
    public interface loadMoreEvaluateListener {
        void setLoadMoreEvaluateListener();
    }

    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    // 评论结束
    private boolean isFinished = false;

    private View mHeaderView;
    private View mFooterView;

    private Context context;

    private List<EvaluateListBean> friendBeans = new ArrayList<>();
    private loadMoreEvaluateListener listener;

    public EvaluateAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public OutFriendsListViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type is only produced when a header exists, so this wraps that single view;
        // every other type inflates a fresh evaluation row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new OutFriendsListViewHoder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false);
        return new OutFriendsListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final OutFriendsListViewHoder holder, int position) {

        if (getItemViewType(position) == TYPE_HEADER) {
            //HeaderView 不需要设置数据
            return;
        }
        int pos = getRealPosition(holder);
        final EvaluateListBean bean = friendBeans.get(pos);

        if (holder instanceof OutFriendsListViewHoder) {
            //获取第一条评论
            if (position == 0) {
                //评论列表显示条数
                holder.cvaluateNumbers.setVisibility(View.VISIBLE);
                // The count is the whole list size, not the rows on screen: three entries show "3"
                // followed by the label string.
                holder.cvaluateNumbers.setText(friendBeans.size() + context.getResources().getString(R.string.dan_detail_all_company_review_number));
            } else {
                holder.cvaluateNumbers.setVisibility(View.GONE);
            }
            /**
             * 设置头像
             */
            if (!TextUtils.isEmpty(bean.getUrl())) {
                Glide.with(holder.imgAvatar.getContext()).load(bean.getUrl()).into(holder.imgAvatar);
            } else {
                // Clearing first cancels any load left on a recycled view, so an old avatar cannot
                // arrive after the placeholder is set.
                Glide.with(holder.imgAvatar.getContext()).clear(holder.imgAvatar);
                holder.imgAvatar.setImageResource(R.drawable.ui_placeholder_avatar);
            }
            /**
             * 加载资源名称
             */
            if (!TextUtils.isEmpty(bean.getResourceName())) {
                holder.companyNames.setText(bean.getResourceName());
            } else {
                // Empty fields reset the text so a recycled row does not keep the previous entry's
                // name.
                holder.companyNames.setText("");
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.evaluateContent.setText(bean.getContent());
            } else {
                holder.evaluateContent.setText("");
            }
        }
    }

    /**
     * 由于添加了HeaderView之后就会有一个偏差，所有需要减去这个偏差
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position is offset by the header: with a header, position 1 reads friendBeans[0].
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Five entries plus a header give six rows.
        return mHeaderView == null ? friendBeans.size() : friendBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public void setChildList(List<EvaluateListBean> list) {
        // A null or empty list is ignored and the current entries stay; otherwise the items are
        // copied into the adapter's own list. No refresh is triggered here.
        if (list != null && list.size() > 0) {
            friendBeans.clear();
            friendBeans.addAll(list);
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header adds a row at the top, so RecyclerView is told of an insert at position 0.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void loadEvaluateFinished(boolean b) {
        isFinished = b;
        notifyDataSetChanged();
    }

    public class OutFriendsListViewHoder extends RecyclerView.ViewHolder {
        private EaseImageView imgAvatar;
        private TextView companyNames;
        private TextView evaluateTimes;
        private TextView evaluateContent;
        //评论数量
        private TextView cvaluateNumbers;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public OutFriendsListViewHoder(View itemView) {
            super(itemView);

            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            companyNames = itemView.findViewById(R.id.companyNames);
            evaluateTimes = itemView.findViewById(R.id.evaluateTimes);
            evaluateContent = itemView.findViewById(R.id.evaluateContent);
            cvaluateNumbers = itemView.findViewById(R.id.cvaluateNumbers);
        }
    }

    public void setLoadMoreListener(loadMoreEvaluateListener listener) {
        this.listener = listener;
    }
}
