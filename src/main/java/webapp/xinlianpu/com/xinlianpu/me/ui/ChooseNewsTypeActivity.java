/*
 * Lets the user pick a company, a channel and a column for an article, then either publishes it or
 * saves an edit through PublishNewsPresenter. Startup reads the article fields from the launching
 * intent, builds three spinners and asks the presenter for the user's companies. Each success
 * callback refills a list, notifies its adapter and sets the matching id to the first entry.
 * Picking a company reloads the channels, and loading or picking a channel reloads the columns, so
 * the ids follow one another. Save checks that all three ids are set, hands the article to the
 * presenter, and on success returns a result and closes the screen.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.me.entity.ChannelListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ColumnListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyListBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.PublishNewsPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.PublishNewsView;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ChooseNewsTypeActivity extends BaseActivity implements PublishNewsView {

    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.save_tv)
    TextView save_tv;
    /**
     * Article data copied from the launching intent in setupToolbar.
     */
    private String title;
    private String content;
    private String url;
    /**
     * On save, "0" publishes a new article and any other value edits the one in news.
     */
    private String type;
    /**
     * Filled only when type is "1".
     */
    private News news;

    private String resourceId;
    //用户ID
    private String userId;
    /**
     * The value sent as the publish type: "2" while the switch is open and "-3" once it is closed.
     */
    private String publishType = "2";
    private List<RadioButton> radioButtons = new ArrayList<>();

    @BindView(R.id.spinnerFirst)
    AppCompatSpinner spinnerCompany;
    @BindView(R.id.spinnerSecond)
    AppCompatSpinner spinnerChannel;
    @BindView(R.id.spinnerThird)
    AppCompatSpinner spinnerColumn;
    @BindView(R.id.type_sv)
    SwitchView type_sv;

    /**
     * These are the lists behind the three spinner adapters. They are cleared and refilled in
     * place so each adapter keeps the same list instance.
     */
    private List<CompanyListBean.ResourceListBean> companyListBeans = new ArrayList<>();
    private List<ChannelListBean> channelListBeans = new ArrayList<>();
    private List<ColumnListBean> columnListBeans = new ArrayList<>();
    private SpinnerAdapter companyAdapter;
    private SpinnerAdapter channelAdapter;
    private SpinnerAdapter columnAdapter;

    /**
     * Current selection ids; if any of them is null or empty, saving stops with a "please choose"
     * toast.
     */
    private String companyId;
    private String channelId;
    private String columnId;

    private PublishNewsPresenter presenter;

    /**
     * Starts the screen for a result. On success the caller gets the extra "type" set to "2" after
     * a publish or "-3" after an edit.
     */
    public static void openForResult(int requestCode, Activity activity, String title, String content, String url, String type, News news) {
        Intent intent = new Intent(activity, ChooseNewsTypeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("news", news);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        save_tv.setBackground(UIUtils.getRoundRectDrawable(this, 6, R.color.blue_232972, true, 0));
        resourceId = SPUtils.share().getString("resouceId");
        // userId is the key for the company request made in initChannel.
        userId = SPUtils.share().getString("userId");

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        // type is dereferenced without a check, so every caller must pass one. Only "1" reads the
        // parcelled News, which editNews needs for its id.
        if (type.equals("1")) {
            news = intent.getParcelableExtra("news");
        }
        // the article starts public (publishType "2"), so the switch starts on
        type_sv.setOpened(true);
        // This runs last because initChannel creates the presenter and starts the first request.
        initChannel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_news_type;
    }

    /**
     * 编辑发布
     *
     * @param publishType
     */
    private void editNews(final String publishType) {
        showProgress();
        // Every double quote is stripped from url, so a value wrapped in quotes is sent without
        // them.
        String strUrl = url.replaceAll("\"", "");
        // news.getId() is read here, so this path relies on news being loaded for type "1".
        presenter.editNews(title, content, news.getId(), strUrl, publishType, companyId, channelId, columnId);
    }

    @Override
    protected void setClickListener() {
        PerfectClickListener listener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.save_tv:
                        // No selection listener is attached to the column spinner, so the column
                        // id is taken from its position at save time. With an empty list the id
                        // from the last load is kept.
                        if (columnListBeans.size() > 0) {
                            columnId = columnListBeans.get(spinnerColumn.getSelectedItemPosition()).getId();
                        }
                        if (TextUtils.isEmpty(companyId)) {
                            ToastUtils.showShort(getResources().getString(R.string.please_choose_company));
                            return;
                        }
                        if (TextUtils.isEmpty(channelId)) {
                            ToastUtils.showShort(getResources().getString(R.string.please_choose_channel));
                            return;
                        }
                        if (TextUtils.isEmpty(columnId)) {
                            ToastUtils.showShort(getResources().getString(R.string.please_choose_column));
                            return;
                        }
                        if (type.equals("0")) {//发布
                            publish(publishType);
                        } else {//编辑
                            editNews(publishType);
                        }
                        break;
                    case R.id.type_sv:
                        // Maps the switch's state at click time to the publish type that the next
                        // save sends.
                        if (type_sv.isOpened()) {
                            publishType = "2";
                        } else {
                            publishType = "-3";
                        }
                        break;
                }
            }
        };
        type_sv.setOnClickListener(listener);
        save_tv.setOnClickListener(listener);
    }

    private void publish(String publishType) {
        showProgress();
        String strUrl = url.replaceAll("\"", "");
        presenter.publishNews(title, content, strUrl, publishType, companyId, channelId, columnId);
    }

    private void initChannel() {
        companyAdapter = new SpinnerAdapter(this,
                R.layout.layout_spinner_industrycategory, companyListBeans);
        companyAdapter.setType(8);
        spinnerCompany.setAdapter(companyAdapter);
        // The position indexes companyListBeans, the same list the adapter shows. Picking a
        // company stores its resource id and requests its channels.
        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                companyId = companyListBeans.get(position).getResourceId();
                presenter.getChannelData(companyId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        channelAdapter = new SpinnerAdapter(this,
                R.layout.layout_spinner_industrycategory, channelListBeans);
        channelAdapter.setType(9);
        spinnerChannel.setAdapter(channelAdapter);
        // Picking a channel stores its id and requests that channel's columns.
        spinnerChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                channelId = channelListBeans.get(position).getChannelId();
                presenter.getColumnData(channelId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        columnAdapter = new SpinnerAdapter(this,
                R.layout.layout_spinner_industrycategory, columnListBeans);
        columnAdapter.setType(10);
        spinnerColumn.setAdapter(columnAdapter);
        // The presenter is created after all three adapters exist, because its callbacks notify
        // them. The company request starts the chain of loads.
        presenter = new PublishNewsPresenter(this,this);
        presenter.getCompanyData(userId);
    }

    @Override
    public void getCompanyDataSuccess(CompanyListBean bean) {
        // If any of the three lists is null, the whole response is ignored and the earlier lists
        // and ids stay as they were.
        if (bean.getResourceList() != null && bean.getChannelLinkList() != null && bean.getPageSignList() != null) {
            this.companyListBeans.clear();
            companyListBeans.addAll(bean.getResourceList());
            companyAdapter.notifyDataSetChanged();

            channelListBeans.clear();
            channelListBeans.addAll(bean.getChannelLinkList());
            channelAdapter.notifyDataSetChanged();

            columnListBeans.clear();
            columnListBeans.addAll(bean.getPageSignList());
            columnAdapter.notifyDataSetChanged();

            // Each list is non-null here but may be empty; an empty list leaves its id null, so
            // saving is blocked with a "please choose" toast.
            companyId = companyListBeans.isEmpty() ? null : companyListBeans.get(0).getResourceId();
            channelId = channelListBeans.isEmpty() ? null : channelListBeans.get(0).getChannelId();
            columnId = columnListBeans.isEmpty() ? null : columnListBeans.get(0).getId();
        }
    }

    @Override
    public void getCompanyDataFail(String message) {

    }

    @Override
    public void getChannelDataSuccess(ArrayList<ChannelListBean> channelList) {
        // A null list is ignored. For example, three channels replace the old list, channelId
        // becomes the first one's id, and its columns are requested.
        if (channelList != null) {
            this.channelListBeans.clear();
            channelListBeans.addAll(channelList);
            channelAdapter.notifyDataSetChanged();

            channelId = channelListBeans.isEmpty() ? null : channelListBeans.get(0).getChannelId();
            // Columns are requested only when a channel exists. An empty channel list therefore
            // leaves the previous columns and columnId in place.
            if (!channelListBeans.isEmpty()) {
                presenter.getColumnData(channelId);
            }
        }
    }

    @Override
    public void getChannelDataFail(String message) {

    }

    @Override
    public void getColumnDataSuccess(ArrayList<ColumnListBean> columnList) {
        if (columnList != null) {
            this.columnListBeans.clear();
            columnListBeans.addAll(columnList);
            columnAdapter.notifyDataSetChanged();

            // An empty column list clears columnId, so save is blocked until columns arrive.
            columnId = columnListBeans.isEmpty() ? null : columnListBeans.get(0).getId();
        }
    }

    @Override
    public void getColumnDataFail(String message) {

    }

    /**
     * On a successful publish, "2" is returned to the caller whatever publish type was sent.
     */
    @Override
    public void publishSuccess(String returnMsg) {
        dismissProgress();
        ToastUtils.showShort(getString(R.string.publish_successfully));
        Intent intent = new Intent();
        intent.putExtra("type", "2");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A failure only hides the progress indicator, so the screen stays open and the user can save
     * again.
     */
    @Override
    public void publishFail(String message) {
        dismissProgress();
    }

    /**
     * On a successful edit, "-3" is returned to the caller whatever publish type was chosen.
     */
    @Override
    public void editSuccess(String returnMsg) {
        dismissProgress();
        ToastUtils.showShort(getString(R.string.publish_successfully));
        Intent intent = new Intent();
        intent.putExtra("type", "-3");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void editFail(String message) {
        dismissProgress();
    }
}
