/*
 * Lists outside companies fetched by OutCompanyPresenter and lets the user search them by name or
 * pinyin, opening MatrixAcitivity for the chosen company. initViews shows a progress indicator and
 * asks the presenter for data, and the presenter reports back through getDataSuccess or
 * getDataFail, both of which dismiss it. On success the shared list is refilled, each entry is
 * given its pinyin, and initSearch builds the search adapter and query listener, so searching only
 * works after a successful load. Search results live in a separate RecyclerView inside search_rl,
 * which the query listener shows and hides.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.PinyinUtil;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.OutCompanyAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.OutCompanyBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.OutCompanyPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.OutCompanyView;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class OutCompanyActivity extends BaseActivity implements OutCompanyView {
    @BindView(R.id.out_company_rlv)
    RecyclerView out_company_rlv;
    @BindView(R.id.emptyView)
    ImageView empty_view;
    @BindView(R.id.search_rcv)
    RecyclerView search_rcv;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_rl)
    RelativeLayout search_rl;
    private OutCompanyAdapter adapter;
    private OutCompanyPresenter presenter;
    /**
     * The full company list, shared by the main adapter, the pinyin step and the search filter. It
     * is cleared and refilled on each non-empty result.
     */
    private List<OutCompanyBean.OutCompanyListBean> list = new ArrayList<>();
    private OutCompanySearchAdapter searchAdapter;

    @Override
    protected void setupToolbar() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_company;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        Utils.initSearchView(searchView);
        out_company_rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        out_company_rlv.setItemAnimator(new DefaultItemAnimator());
        adapter = new OutCompanyAdapter(this);
        out_company_rlv.setAdapter(adapter);
        // The presenter gets this activity both as its context and as the OutCompanyView that
        // receives results.
        presenter = new OutCompanyPresenter(this, this);
        showProgress();
        presenter.getOutCompany();
    }

    @Override
    public void getDataSuccess(OutCompanyBean bean) {
        dismissProgress();
        // A null or empty company list shows the empty image and hides the list. initSearch still
        // runs, over whatever list already holds.
        if (bean.getCompanyList() != null && bean.getCompanyList().size() > 0) {
            empty_view.setVisibility(View.GONE);
            out_company_rlv.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(bean.getCompanyList());
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        } else {
            empty_view.setVisibility(View.VISIBLE);
            out_company_rlv.setVisibility(View.GONE);
        }
        initSearch();
    }

    private void initSearch() {
        // Stores each name's pinyin on its bean so the filter can match romanised input against
        // names.
        for (int i = 0; i < list.size(); i++) {
            String name = PinyinUtil.getPingYin(list.get(i).getResourceName());
            list.get(i).setPinyin(name);
        }
        // A new adapter is made after each load, so it starts out holding every company in list.
        searchAdapter = new OutCompanySearchAdapter();
        search_rcv.setLayoutManager(new LinearLayoutManager(this));
        search_rcv.setAdapter(searchAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing shows the search panel and filters on the lowercased text, and clearing
                // the box hides the panel. With an empty list no filter runs, so the panel keeps
                // whatever results it held before.
                if (!TextUtils.isEmpty(newText)) {
                    search_rl.setVisibility(View.VISIBLE);
                    if (list.size() > 0)
                        searchAdapter.getFilter().filter(newText.toLowerCase());
                } else {
                    search_rl.setVisibility(View.GONE);
                }
                // Returning false leaves the SearchView's own handling of the text in place.
                return false;
            }
        });
    }

    @Override
    public void getDataFail(String err) {
        // Only the progress indicator is removed; the views keep their current state and no
        // message is shown.
        dismissProgress();
    }

    public class OutCompanySearchAdapter extends RecyclerView.Adapter<OutCompanySearchAdapter.ViewHolder> implements Filterable {
        private List<OutCompanyBean.OutCompanyListBean> searchList = new ArrayList<>();

        /**
         * Copies list at creation time. Later changes to list are seen only through the filter,
         * which reads list directly.
         */
        public OutCompanySearchAdapter() {
            searchList.clear();
            searchList.addAll(list);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(OutCompanyActivity.this).inflate(R.layout.activity_out_company_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            OutCompanyBean.OutCompanyListBean bean = searchList.get(position);
            holder.out_company_name.setText(bean.getResourceName());
            holder.out_company_right_iv.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the company's matrix screen, passing its id under the key resourceId.
                    Intent intent = new Intent(OutCompanyActivity.this, MatrixAcitivity.class);
                    intent.putExtra("resourceId",bean.getRourceId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return searchList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<OutCompanyBean.OutCompanyListBean> weMedias = new ArrayList<>();
                    for (OutCompanyBean.OutCompanyListBean bean : list) {
                        // A company matches when its pinyin or its original name contains the
                        // query. The query arrives already lowercased, so typing "AB" searches for
                        // "ab", and the name test compares that lowercase text against the name as
                        // stored.
                        if (bean.getPinyin().contains(constraint.toString()) || bean.getResourceName().contains(constraint)) {
                            weMedias.add(bean);
                        }
                    }
                    FilterResults result = new FilterResults();
                    result.count = weMedias.size();
                    result.values = weMedias;
                    return result;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    searchList.clear();
                    if (results.values != null) {
                        searchList.addAll((ArrayList<OutCompanyBean.OutCompanyListBean>) results.values);
                    }
                    if (searchList.size() > 0) {
                        tv_no_result.setVisibility(View.GONE);
                    } else {
                        tv_no_result.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();

                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView out_company_name;
            private ImageView out_company_right_iv;

            public ViewHolder(View itemView) {
                super(itemView);
                out_company_name = (TextView) itemView.findViewById(R.id.out_company_name);
                out_company_right_iv = (ImageView) itemView.findViewById(R.id.out_company_right_iv);
            }
        }
    }
}
