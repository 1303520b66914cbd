/*
 * Shows vote items with title, state, deadline and creator, and opens the vote detail screen when
 * a row is tapped. beanList is the list shown. copyBeanList is a snapshot that only setBeanList
 * refreshes, and it is what searches run against. The inner SearchAdapter shares bindHolder,
 * activity and type with the outer adapter. Its Filter matches titles in copyBeanList and stores
 * the hits in items. It then points the outer beanList at items, or back at copyBeanList when
 * nothing matched, and refreshes SearchAdapter.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;

public class VoteListAdapter extends RecyclerView.Adapter {

    private List<VoteBean> beanList=new ArrayList<>();
    private List<VoteBean> copyBeanList = new ArrayList<>();
    /**
     * A value of 0 hides the creator line. The value is also passed on to the detail screen.
     */
    private int type;
    private Activity activity;
    private boolean notiyfyByFilter;

    public VoteListAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_vote_list_item, parent, false);
        return new VoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    private void bindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VoteViewHolder){
            VoteViewHolder voteHolder = (VoteViewHolder) holder;
            VoteBean bean = beanList.get(position);
            voteHolder.mTitle.setText(bean.getTitle());
            // The deadline is formatted by DateUtil and followed by the localized end suffix.
            voteHolder.mTime.setText(DateUtil.FormatStringTime2(bean.getDeadline())+activity.getString(R.string.end));
            showTextState (voteHolder.mStatue, bean.getState());
            String str = bean.getCreateUser() + activity.getString(R.string.create);
            // The limit applies to the name together with its suffix. For example, a 14-character
            // string becomes its first 11 characters plus "...", so the suffix can be cut off.
            if (str.length()>11){
                str=str.substring(0, 11)+"...";
            }
            voteHolder.mCreator.setText(str);
            if (type==0){
                voteHolder.mCreator.setVisibility(View.INVISIBLE);
            }else{
                voteHolder.mCreator.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind, capturing this position's bean and the adapter's
            // type.
            voteHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteDetailActivity.openVoteDetailActivity(activity,bean.getVoteNo(), type);
                }
            });
        }
    }

    public void setBeanList(List<VoteBean> list) {
        // A null or empty list is ignored, so existing rows stay as they are.
        if (list!=null&&list.size()>0){
            this.beanList.clear();
            this.beanList.addAll(list);
            this.copyBeanList.clear();
            this.copyBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends to beanList only. copyBeanList is not extended, so a search does not see these added
     * items.
     */
    public void addBeanList(List<VoteBean> list) {
        if (list!=null&&list.size()>0){
            this.beanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
    /**
     * Any state other than "1", "2" or "3" leaves the text and color as they were.
     */
    private void showTextState (TextView mTextView, String state) {
        switch (state) {
            case "1":
                mTextView.setText(activity.getString(R.string.progressing));
                mTextView.setTextColor(activity.getResources().getColor(R.color.red_9f1a43));
                break;
            case "2":
                mTextView.setText(activity.getString(R.string.finished));
                mTextView.setTextColor(activity.getResources().getColor(R.color.text_black_999));

                break;
            case "3":
                mTextView.setText(activity.getString(R.string.terminated));
                mTextView.setTextColor(activity.getResources().getColor(R.color.text_black_999));

                break;
        }
    }

    /**
     * Shared by both adapters. It is an inner class of the outer adapter so SearchAdapter can
     * create it.
     */
    private class VoteViewHolder extends RecyclerView.ViewHolder{
        private TextView mTitle,mStatue,mTime,mCreator;
        public VoteViewHolder(View view){
            super(view);
            mTitle=view.findViewById(R.id.tv_title);
            mStatue=view.findViewById(R.id.tv_statue);
            mTime=view.findViewById(R.id.tv_time);
            mCreator=view.findViewById(R.id.tv_creator);
        }
    }

    /**
     * Non-static, so it reaches the outer adapter's lists, activity, type and bindHolder.
     */
    public class SearchAdapter extends RecyclerView.Adapter<VoteViewHolder> implements Filterable {

        private List<VoteBean> items = new ArrayList<>();

        /**
         * This setter does not notify. A null or empty list is ignored.
         */
        public void setBeanList(List<VoteBean> list) {
            if (list!=null&&list.size()>0){
                items.clear();
                items.addAll(list);

            }
        }

        @Override
        public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final VoteViewHolder holder = new VoteViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_vote_list_item, parent, false));
            // Set once per holder. The position is read at click time, and the tap opens the item
            // from items rather than beanList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getAdapterPosition();
                    VoteDetailActivity.openVoteDetailActivity(activity, items.get(position).getVoteNo(), type);
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VoteViewHolder holder, int position) {

            // bindHolder reads the outer beanList, so positions line up with items only while
            // beanList refers to items.
            bindHolder(holder, position);

        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // performFiltering runs on a worker thread, so it only builds a new list and
                    // does not touch items.
                    List<VoteBean> result = new ArrayList<>();
                    // Filtering always searches the copyBeanList snapshot, not a previous filter's
                    // result. The startsWith test is covered by contains.
                    for (VoteBean bean : copyBeanList) {
                        // Matching is case-sensitive. For example, "Vote" does not match a title
                        // of "annual vote".
                        if (bean.getTitle().startsWith(constraint.toString()) || bean.getTitle().contains(constraint)) {
                            result.add(bean);

                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = result.size();
                    results.values = result;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    Log.e("========result",results.values.toString());
                    // The Filter framework calls publishResults on the UI thread, so items and
                    // beanList are swapped there.
                    List<VoteBean> result = (List<VoteBean>) results.values;
                    items.clear();
                    items.addAll(result);
                    // With three matches, beanList becomes items and rows 0 to 2 bind the matches.
                    // With no matches, items is empty, so SearchAdapter shows no rows while
                    // beanList goes back to the snapshot.
                    if (results.count > 0) {
                        beanList = items;
                    } else {
                        beanList = copyBeanList;
                    }
                    // This refreshes SearchAdapter. The outer adapter's beanList is reassigned
                    // without a call to its own notify.
                    notifyDataSetChanged();
                }
            };
        }
    }

}
