/*
 * Searches media resources as the user types and shows the matches in a list, with earlier search
 * terms offered as tappable tags. Recent terms are read once from the LitePal table of
 * MediaSearchBean rows when the screen is set up. Each change of the query text is stored in
 * content; if it is non-empty, getSearchData sends it to the server. A reply is applied only if
 * content still equals the text that was sent. Tapping a tag puts its term into the search box,
 * which runs the same search through the text listener.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MediaSearchAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaSearchBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaSearchBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * @Description 媒体资源搜索
 */
public class MediaSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Current text of the search box. A reply is shown only while it still matches this value.
     */
    private String content;
    /**
     * Terms shown as tags, in the order the database returned them.
     */
    private List<String> searchList = new ArrayList<>();
    private TagAdapter tagAdapter;
    private int pageNo = 1;
    private int pageSize = 20;
    private int totalNum;
    /**
     * Backing list of the result adapter, cleared and refilled in place on each accepted reply.
     */
    private List<CommercialMediaSearchBean> list = new ArrayList<>();
    private MediaSearchAdapter adapter;
    private List<MediaSearchBean> searchBeanList = new ArrayList<>();


    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.media_search_rlv)
    RecyclerView media_search_rlv;
    @BindView(R.id.search_tag)
    TagFlowLayout search_tag;
    @BindView(R.id.recent_search_ll)
    LinearLayout recent_search_ll;
    @BindView(R.id.search_result_ll)
    LinearLayout search_result_ll;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;

    @Override
    protected void setClickListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_search;
    }

    @Override
    protected void setupToolbar() {

        Utils.initSearchView(mSearchView);
        // Loads every stored search row; the tags below are built from their names.
        searchBeanList= LitePal.findAll(MediaSearchBean.class);

        //判断数据库中是否有搜索记录，有-填充数据，没有-隐藏“最近搜索”文字
        if (searchBeanList.size()>0){
            recent_search_ll.setVisibility(View.VISIBLE);
            for (MediaSearchBean bean:searchBeanList){
                searchList.add(bean.getSearchName());
            }
        }else{
            recent_search_ll.setVisibility(View.GONE);
        }

        media_search_rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        media_search_rlv.setItemAnimator(new DefaultItemAnimator());
        media_search_rlv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        // content is still null here. The adapter receives the real query later, through
        // setContent.
        adapter = new MediaSearchAdapter(list, this, content);
        media_search_rlv.setAdapter(adapter);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false lets SearchView carry out its default submit action. Searching
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                content = newText;

                // Every non-empty keystroke starts a request; a reply for a query that is no longer
                // the current text is dropped.
                if (!TextUtils.isEmpty(content)) {

                getSearchData();

                } else {
                    // Clearing the box hides the result area, but the list contents stay until the
                    // next accepted reply.
                    search_result_ll.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //标签列表适配器
        tagAdapter = new TagAdapter<String>(searchList) {
            @Override
            public View getView(FlowLayout parent, int i, String o) {
                // Inflated without a parent. Each tag view is built fresh from the term at
                // position i.
                View view = LayoutInflater.from(MediaSearchActivity.this).inflate(R.layout.item_home_tag, null);
                TextView home_tag_name = view.findViewById(R.id.home_tag_name);
                home_tag_name.setBackground(getResources().getDrawable(R.drawable.rectangle_gray_bg));
                home_tag_name.setTextColor(getResources().getColor(R.color.black));
                home_tag_name.setText(searchList.get(i));
                return view;
            }
        };

        search_tag.setAdapter(tagAdapter);

        search_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {

               // setQuery with submit false still changes the text, so onQueryTextChange fires and
               // starts a search for the tag's term.
               content = searchList.get(i);
               mSearchView.setQuery(content,false);

                return false;
            }
        });
    }

    private void getSearchData() {
        // The text is captured when the request is made. For example, typing "a" and then "ab"
        // sends two requests. If the "a" reply lands after "ab" was typed, query "a" differs from
        // content "ab" and that reply is dropped.
        final String query = content;
        HttpClient.Builder.getZgServer(false).searchMedia(HttpUtils.API_HOME + "/resource/media/search", query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<CommercialMediaSearchBean>>() {

                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<CommercialMediaSearchBean>> resultBean) {
                        dismissProgress();
                        if (!TextUtils.equals(query, content)) {
                            return;
                        }
                        // A null or empty result shows the no-result text in place of the result
                        // area.
                        if (resultBean.getResult() != null && resultBean.getResult().size() > 0) {
                            tv_no_result.setVisibility(View.GONE);
                            search_result_ll.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(resultBean.getResult());
                            // Passes the query that produced these rows; the stale check above
                            // guarantees it equals the current box text.
                            adapter.setContent(query);
                            adapter.notifyDataSetChanged();
                        } else {
                            search_result_ll.setVisibility(View.GONE);
                            tv_no_result.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Refresh and load-more callbacks are empty, because the search request sends no page
     * arguments and returns a single list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

}
