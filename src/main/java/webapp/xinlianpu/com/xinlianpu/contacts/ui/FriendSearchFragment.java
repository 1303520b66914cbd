/*
 * Shows a searchable list of users and opens a user's profile on tap. The host passes the full
 * list to bindDatas and search text to bindQueryText. Either call can come first: text that
 * arrives before the data is stored and applied once bindDatas runs. Each search keeps the users
 * whose pinyin starts with the lowercased query, or whose employee name contains it. The visible
 * rows are replaced, and a no-result hint is shown or hidden.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class FriendSearchFragment extends Fragment {
    private TextView mTvNoResult;

    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * Unfiltered list; the filter always scans it, and the adapter constructor copies it, so it
     * must be set before a SearchAdapter is built.
     */
    private List<IndexableEntity> mDatas;

    /**
     * Query received before any data, already lowercased; bindDatas replays it once the list is
     * bound.
     */
    private String mQueryText;
    private String resourceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_friend, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Needs onCreateView to have run, since it uses mRecyclerView; each call builds a fresh
     * adapter from the given list, so the rows start unfiltered again.
     */
    public void bindDatas(List<IndexableEntity> datas) {
        this.mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }

    }
    /**
     * 绑定搜索事件
     */
    public void bindQueryText(String query) {
        // Before data arrives the query is only stored, and it must be non-null because
        // toLowerCase is called on it.
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
        } else {
            // An empty query is ignored, so the list keeps whatever the previous filter left.
            if (!TextUtils.isEmpty(query)) {
                mAdapter.getFilter().filter(query.toLowerCase());
            }
        }
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }


    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        /**
         * Rows currently shown; starts as a copy of mDatas and is replaced wholesale by each
         * filter result.
         */
        private List<IndexableEntity> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_friends, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the list is being rebuilt, for example
                    // right after notifyDataSetChanged; such clicks are dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Entries are cast to User here and in binding and filtering, so mDatas must
                    // hold only User instances.
                    FriendInfoActivity.startActivity(getContext(), ((User) items.get(position)).getId(), true, resourceId);
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            User user = (User) items.get(position);
            holder.tvName.setText(user.getEmployeeName());
            ImageLoadUitls.loadCornerImage(getActivity(), holder.img_avatar, user.getPortraitUrl(), 5);
            holder.my_friends_company_tv.setText(user.getCompanyName());
            // Search rows reuse the friend-list row layout but never show its selection box.
            holder.mCheckBox.setVisibility(View.GONE);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<IndexableEntity> filterData = new ArrayList<>();

                    for (IndexableEntity indexEntity : mDatas) {
                        User user = (User) indexEntity;
                        if (user.getPinyin().startsWith(constraint.toString())
                                || user.getEmployeeName().contains(constraint)) {
                            filterData.add(user);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.count = filterData.size();
                    results.values = filterData;

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values == null) {
                        return;
                    }

                    ArrayList<User> searchList = (ArrayList<User>)results.values;

                    items.clear();
                    items.addAll(searchList);

                    // INVISIBLE rather than GONE keeps the hint's layout space while results are
                    // shown.
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }

                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {
            private TextView tvName;
            private ImageView img_avatar;
            private TextView my_friends_company_tv;
            private AppCompatCheckBox mCheckBox;

            public VH(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
                my_friends_company_tv = (TextView) itemView.findViewById(R.id.my_friends_company_tv);
                mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            }
        }
    }

}
