/*
 * Shows one product's detail screen, loading it from the product id passed in the launch intent.
 * initViews binds the views and lists and asks DanProductDetailPresenter to load data, and the
 * presenter then pushes results back through the public setters (setTopData, setFavoriteData,
 * setLikeData, setEvaluateList, setTransactionHistory and others). Boolean fields track the
 * favourite and like state and whether each collapsible section is open; click handlers flip these
 * by calling the presenter or setStatus. A tap on the cooperation button opens a private RongIM
 * chat with the user given to setChatInfo and sends the product name as a message. onResume
 * reloads the screen when the static refreshDetail flag has been set.
 */
package webapp.xinlianpu.com.xinlianpu.dan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.CollectCompanyAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.LabelAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.OperationReportAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.OperationTrackAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.ReviewAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.StockholderRightAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.TransactionHistoryAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.ValuationsRecordAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.BusinessTrailBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanDetailFileBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindProductInfoBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindValueChangeRecordBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.TransactionHistoryBean;
import webapp.xinlianpu.com.xinlianpu.dan.presenter.DanProductDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.utils.DensityUtil;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.StarBar;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.RecyclerViewItemDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.scrollview.ObservableScrollView;

public class DanProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int HEADIMAGE_HEIGHT = 252;
    private static final int TITLE_HEIGHT = 45;
    private ImageView imgBack;
    private static final String PRODUCTID = "productId";
    /**
     * Read from the launch intent in initViews; every presenter call and every screen this one
     * opens is keyed by this id, and an empty id means no load ever happens.
     */
    private String productId;
    private String productName;
    private TextView textTitle;
    /**
     * 产品Logo
     */
    private ImageView mIvLogo;
    /**
     * 星标
     */
    private ImageView mIvStar;
    /**
     * 是否已收藏
     */
    private ImageView mIvCollect;
    /**
     * 来源
     */
    private TextView mTvMark;
    /**
     * 星标
     */
    private TextView mTvStar;
    /**
     * 是否已收藏
     */
    private TextView mTvCollect;
    /**
     * 领域
     */
    private TextView mTvTerritory;
    /**
     * 百分比
     */
    private TextView mTvProgressbarNumber;
    private ProgressBar progressBar;
    /**
     * 标签
     */
    private RecyclerView mRvLabel;
    /**
     * 标签布局
     */
    private RelativeLayout mRlLabel;
    /**
     * 参考估值
     */
    private TextView mTvReferenceValue;
    /**
     * 股权估值
     */
    private TextView mTvFinancingAmount;
    /**
     * 最低采纳股份
     */
    private TextView mTvTakenMember;
    /**
     * 星标总分
     */
    private StarBar starBar;
    private LabelAdapter labelAdapter;
    /**
     * 产品特点
     */
    private TextView mTvProductFeatures;
    private TextView mTvLocation;
    /**
     * 收藏本DAN的公司列表
     */
    private RecyclerView mRvCollectCompany;
    private CollectCompanyAdapter collectCompanyAdapter;
    /**
     * 启动合作
     */
    private RelativeLayout mRlCooperationPurpose;
    private Button btnLaunchCooperationPurpose;
    /**
     * 点评
     */
    private TextView mTvReview;
    private TextView mTvReviewNumber;
    private RecyclerView mRvReviewCompany;
    private ReviewAdapter reviewAdapter;
    /**
     * Chat partner id and name filled by setChatInfo; the cooperation button does nothing until
     * both are non-empty.
     */
    private String targetId;
    private String targetName;
    /**
     * 该产品点评过的公司
     */
    private TextView mTvReviewCompanyNumber;
    /**
     * 股权要求
     */
    private RelativeLayout mRlStockholderRight;
    private ImageView mIvStockholderRight;
    private RecyclerView mRvStockholderRight;
    private StockholderRightAdapter stockholderRightAdapter;
    /**
     * 更多
     */
    private TextView mTvCheckMore;
    /**
     * 估值纪录
     */
    private RelativeLayout mRlValuationsRecord;
    private ImageView mIvValuationsRecord;
    private RecyclerView mRvValuationsRecord;
    private ValuationsRecordAdapter valuationsRecordAdapter;
    /**
     * 交易历史
     */
    private RelativeLayout mRlTransactionHistory;
    private RelativeLayout elaluateList;
    private ImageView mIvTransactionHistory;
    private RecyclerView mRvTransactionHistory;
    private TransactionHistoryAdapter transactionHistoryAdapter;
    /**
     * Pie chart of buyer shares plus the seller's remainder, filled by setpicChart.
     */
    private PieChart picChart;
    /**
     * 产品运营跟踪
     */
    private RelativeLayout mRlOperationTrack;
    private ImageView mIvOperationTrack;
    private RecyclerView mRvOperationTrack;
    private OperationTrackAdapter operationTrackAdapter;
    /**
     * 经营报告
     */
    private RelativeLayout mRlOperationReport;
    private ImageView mIvOperationReport;
    private RecyclerView mRvOperationReport;
    /**
     * 收藏
     */
    public final static int SET_COLLECT_RO_STAR = 0;
    /**
     * 不收藏
     */
    public final static int NO_SET_COLLECT_RO_STAR = 1;
    /**
     * setFavoriteData and setLikeData test the literal "1", the same value as this constant; any
     * other value, null included, counts as off.
     */
    public final static String FAVORITE_OR_LIKE_STATE = "1";
    public final static String UNFAVORITE_OR_UNLIKE_STATE = "0";
    /**
     * Last state reported by the presenter; the star and collect click handlers read these to
     * choose between the add and cancel calls.
     */
    private boolean isFavorite = false;
    private boolean isLike = false;
    private ObservableScrollView scrollView;
    /**
     * Open state of each collapsible section, all starting false. onClick passes the current value
     * to setStatus, which writes back the opposite value.
     */
    private boolean stockholderRight = false;
    private boolean operationTrack = false;
    private boolean valuationsRecord = false;
    private boolean transactionHistory = false;
    private boolean operationReport = false;
    /**
     * 更新该界面
     */
    public static boolean refreshDetail = false;
    /**
     * 经营报告下载Adapter
     */
    private OperationReportAdapter operationReportAdapter;
    /**
     * Created in initViews before any view is bound, and used by every click handler and by
     * onResume, so it must exist before those can run.
     */
    private DanProductDetailPresenter presenter;
    /**
     * Kept so setStatus can tell whether the transaction section has any rows to show when it is
     * expanded.
     */
    private List<TransactionHistoryBean> transactionList;
    /**
     * Colour resource ids for pie slices, resolved through getResources().getColor in setpicChart
     * and reused in a cycle when there are more slices than entries.
     */
    private int[] color = {R.color.yellow_00a0e9, R.color.yellow_fccb00, R.color.yellow_e1f2fd,
            R.color.yellow_ffe300, R.color.yellow_f39a00, R.color.yellow_76ccf3};

    /**
     * 启动DAN详情页
     *
     * @param context
     */
    public static void startActivity(Context context, String productId) {
        // Product id travels under the PRODUCTID key, which initViews reads back; a null or empty
        // id opens the screen without loading anything.
        Intent intent = new Intent(context, DanProductDetailActivity.class);
        intent.putExtra(PRODUCTID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dan_product_detail;
    }

    /**
     * Only defers to the base class; views are bound in initViews and listeners are set in
     * setClickListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Section header rows report to this activity's onClick, while back, cooperation, review,
     * star, collect, more and the review-list row go through the shared PerfectClickListener,
     * whose handler is onNoDoubleClick.
     */
    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(listener);
        btnLaunchCooperationPurpose.setOnClickListener(listener);

        mTvReview.setOnClickListener(listener);
        mTvReviewCompanyNumber.setOnClickListener(listener);
        mIvStar.setOnClickListener(listener);
        mTvStar.setOnClickListener(listener);
        mIvCollect.setOnClickListener(listener);
        mTvCollect.setOnClickListener(listener);
        mTvCheckMore.setOnClickListener(listener);

        mRlStockholderRight.setOnClickListener(this);
        mRlValuationsRecord.setOnClickListener(this);
        mRlTransactionHistory.setOnClickListener(this);
        elaluateList.setOnClickListener(listener);
        mRlOperationTrack.setOnClickListener(this);
        mRlOperationReport.setOnClickListener(this);
    }

    /**
     * Each header passes its current open flag and setStatus inverts it, so with all flags
     * starting false the first tap on a header expands its section and the next tap collapses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_stockholder_right: { //股权要求
                setStatus(R.id.layout_stockholder_right, stockholderRight);
            }
            break;

            case R.id.layout_valuations_record: { //估值记录
                setStatus(R.id.layout_valuations_record, valuationsRecord);
            }
            break;

            case R.id.layout_transaction_history: { //交易历史
                setStatus(R.id.layout_transaction_history, transactionHistory);

            }
            break;

            case R.id.layout_product_operation_track: { //产品运营跟踪
                setStatus(R.id.layout_product_operation_track, operationTrack);

            }
            break;

            case R.id.layout_operational_report: { //经营报告
                setStatus(R.id.layout_operational_report, operationReport);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 设置view消失及显示状态
     *
     * @param id           view的ID
     * @param operateState 当前的显示状态
     */
    private void setStatus(int id, boolean operateState) {
        // For each section, an open state hides the list, shows the down arrow and clears the
        // flag; a closed state shows the list, shows the up arrow and sets the flag. Ids not
        // listed fall through to the default and change nothing.
        LogUtils.e("ididididiid", id);
        switch (id) {
            case R.id.layout_stockholder_right: {
                if (operateState) {
                    mRvStockholderRight.setVisibility(View.GONE);
                    mIvStockholderRight.setImageResource(R.drawable.icon_arrow_down);
                    stockholderRight = false;
                } else {
                    mRvStockholderRight.setVisibility(View.VISIBLE);
                    mIvStockholderRight.setImageResource(R.drawable.icon_arrow_up);
                    stockholderRight = true;
                }
            }
            break;
            case R.id.layout_valuations_record: {
                if (operateState) {
                    mRvValuationsRecord.setVisibility(View.GONE);
                    mIvValuationsRecord.setImageResource(R.drawable.icon_arrow_down);
                    valuationsRecord = false;
                } else {
                    mRvValuationsRecord.setVisibility(View.VISIBLE);
                    mIvValuationsRecord.setImageResource(R.drawable.icon_arrow_up);
                    valuationsRecord = true;

                }
            }
            break;
            case R.id.layout_transaction_history: {
                if (operateState) {
                    // This section toggles the container mLlTransactionHistory, which holds both
                    // the transaction list and the pie chart, rather than the RecyclerView alone.
                    mLlTransactionHistory.setVisibility(View.GONE);
                    mIvTransactionHistory.setImageResource(R.drawable.icon_arrow_down);
                    transactionHistory = false;
                } else {
                    // Expanding keeps the container hidden while transactionList is null or empty,
                    // yet the arrow and flag still switch to open; a later tap then collapses it.
                    // Visibility is decided only here, so data arriving afterwards does not change
                    // it.
                    if (transactionList != null && transactionList.size() > 0) {
                        mLlTransactionHistory.setVisibility(View.VISIBLE);
                    } else {
                        mLlTransactionHistory.setVisibility(View.GONE);
                    }
                    mIvTransactionHistory.setImageResource(R.drawable.icon_arrow_up);
                    transactionHistory = true;

                }
            }
            break;
            case R.id.layout_product_operation_track: {
                if (operateState) {
                    mRvOperationTrack.setVisibility(View.GONE);
                    mIvOperationTrack.setImageResource(R.drawable.icon_arrow_down);
                    operationTrack = false;
                } else {
                    mRvOperationTrack.setVisibility(View.VISIBLE);
                    mIvOperationTrack.setImageResource(R.drawable.icon_arrow_up);
                    operationTrack = true;
                }
            }
            break;
            case R.id.layout_operational_report: {
                if (operateState) {
                    mRvOperationReport.setVisibility(View.GONE);
                    mIvOperationReport.setImageResource(R.drawable.icon_arrow_down);
                    operationReport = false;
                } else {
                    mRvOperationReport.setVisibility(View.VISIBLE);
                    mIvOperationReport.setImageResource(R.drawable.icon_arrow_up);
                    operationReport = true;
                }
            }
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // The load request is sent before the views below are looked up; results come back through
        // setTopData and the other public setters.
        productId = getIntent().getStringExtra(PRODUCTID);
        presenter = new DanProductDetailPresenter(this);
        // 加载详情数据
        if (!TextUtils.isEmpty(productId)) {
            presenter.loadTopDetailData(productId);
        }

        scrollView = findViewById(R.id.observable_scrollView);
        imgBack = findViewById(R.id.imageBack);
        textTitle = findViewById(R.id.textTitle);
        // The right-hand toolbar icon is hidden on this screen.
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        mTvCheckMore = findViewById(R.id.tv_dan_detail_more);
        mIvLogo = findViewById(R.id.iv_logo_dan_detail);
        mIvStar = findViewById(R.id.iv_star_dan_detail);
        mIvCollect = findViewById(R.id.iv_collect_dan_detail);
        mTvMark = findViewById(R.id.tv_mark_dan_detail);
        mTvStar = findViewById(R.id.tv_star_dan_detail);
        mTvCollect = findViewById(R.id.tv_collect_dan_detail);
        mTvTerritory = findViewById(R.id.tv_territory_dan_detail);
        mTvProgressbarNumber = findViewById(R.id.tv_progressbar_number_dan_detail);
        progressBar = findViewById(R.id.progress_bar_dan);
        mRvLabel = findViewById(R.id.rv_label);
        mRlLabel = findViewById(R.id.rl_label);
        mTvReferenceValue = findViewById(R.id.tv_reference_value_dan_detail);
        mTvFinancingAmount = findViewById(R.id.tv_financing_amount_dan_detail);
        mTvTakenMember = findViewById(R.id.tv_taken_member_dan_detail);
        starBar = findViewById(R.id.starbar);
        mTvProductFeatures = findViewById(R.id.tv_product_features);
        mTvLocation = findViewById(R.id.tv_location_dan);
        mRvCollectCompany = findViewById(R.id.rv_collect_company);
        mRlCooperationPurpose = findViewById(R.id.rl_launch_cooperation_purpose);
        btnLaunchCooperationPurpose = findViewById(R.id.btn_launch_cooperation_purpose);
        mTvReview = findViewById(R.id.tv_review_dan_detail);
        mTvReviewNumber = findViewById(R.id.tv_review_member_dan_detail);
        mRvReviewCompany = findViewById(R.id.rv_review_company);
        mTvReviewCompanyNumber = findViewById(R.id.tv_company_review_member_dan_detail);
        mRlStockholderRight = findViewById(R.id.layout_stockholder_right);
        mIvStockholderRight = findViewById(R.id.iv_stockholder_right);
        mRvStockholderRight = findViewById(R.id.rv_stockholder_right);
        mRlValuationsRecord = findViewById(R.id.layout_valuations_record);
        mIvValuationsRecord = findViewById(R.id.iv_valuations_record);
        mRvValuationsRecord = findViewById(R.id.rv_valuations_record);
        mRlTransactionHistory = findViewById(R.id.layout_transaction_history);
        elaluateList = findViewById(R.id.elaluateList);
        mIvTransactionHistory = findViewById(R.id.iv_transaction_history);
        mRvTransactionHistory = findViewById(R.id.rv_transaction_history);
        picChart = findViewById(R.id.pic_chart);
        // Container for the transaction list and pie chart, which setStatus shows and hides as a
        // unit.
        mLlTransactionHistory = findViewById(R.id.ll_transaction_history);
        mRlOperationTrack = findViewById(R.id.layout_product_operation_track);
        mIvOperationTrack = findViewById(R.id.iv_product_operation_track);
        mRvOperationTrack = findViewById(R.id.rv_product_operation_track);
        mRlOperationReport = findViewById(R.id.layout_operational_report);
        mIvOperationReport = findViewById(R.id.iv_operational_report);
        mRvOperationReport = findViewById(R.id.rv_operational_report);
        // Adapters must exist before any setter runs, since every setter calls setList on an
        // adapter created here.
        initRecyclerviews();


    }

    /**
     * Label, collecting-company and review lists scroll horizontally. The five collapsible section
     * lists are vertical, use a fixed size and have nested scrolling turned off, so the outer
     * ObservableScrollView does the scrolling.
     */
    private void initRecyclerviews() {
        mRvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new LabelAdapter(this);
        mRvLabel.setItemAnimator(new DefaultItemAnimator());
        mRvLabel.setAdapter(labelAdapter);

        mRvCollectCompany.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        collectCompanyAdapter = new CollectCompanyAdapter(this);
        mRvCollectCompany.setItemAnimator(new DefaultItemAnimator());
        mRvCollectCompany.setAdapter(collectCompanyAdapter);

        mRvReviewCompany.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        reviewAdapter = new ReviewAdapter(this);
        mRvReviewCompany.setItemAnimator(new DefaultItemAnimator());
        mRvReviewCompany.setAdapter(reviewAdapter);

        //  股权要求
        mRvStockholderRight.setHasFixedSize(true);
        mRvStockholderRight.setNestedScrollingEnabled(false);
        mRvStockholderRight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        stockholderRightAdapter = new StockholderRightAdapter(this);
        mRvStockholderRight.setItemAnimator(new DefaultItemAnimator());
        mRvStockholderRight.addItemDecoration(new RecyclerViewItemDecoration(24));
        mRvStockholderRight.setAdapter(stockholderRightAdapter);

        //  估值记录
        mRvValuationsRecord.setHasFixedSize(true);
        mRvValuationsRecord.setNestedScrollingEnabled(false);
        mRvValuationsRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        valuationsRecordAdapter = new ValuationsRecordAdapter(this);
        mRvValuationsRecord.setItemAnimator(new DefaultItemAnimator());
        mRvValuationsRecord.addItemDecoration(new RecyclerViewItemDecoration(24));
        mRvValuationsRecord.setAdapter(valuationsRecordAdapter);

        //  交易历史
        mRvTransactionHistory.setHasFixedSize(true);
        mRvTransactionHistory.setNestedScrollingEnabled(false);
        mRvTransactionHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        transactionHistoryAdapter = new TransactionHistoryAdapter(this);
        mRvTransactionHistory.setItemAnimator(new DefaultItemAnimator());
        mRvTransactionHistory.addItemDecoration(new RecyclerViewItemDecoration(24));
        mRvTransactionHistory.setAdapter(transactionHistoryAdapter);

        // 产品运营跟踪
        mRvOperationTrack.setHasFixedSize(true);
        mRvOperationTrack.setNestedScrollingEnabled(false);
        mRvOperationTrack.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        operationTrackAdapter = new OperationTrackAdapter(this);
        mRvOperationTrack.setItemAnimator(new DefaultItemAnimator());
        // The operation track list is built like the other section lists but passes 50 to its item
        // decoration instead of 24.
        mRvOperationTrack.addItemDecoration(new RecyclerViewItemDecoration(50));
        mRvOperationTrack.setAdapter(operationTrackAdapter);

        // 经营报告
        mRvOperationReport.setHasFixedSize(true);
        mRvOperationReport.setNestedScrollingEnabled(false);
        mRvOperationReport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        operationReportAdapter = new OperationReportAdapter(this);
        mRvOperationReport.setItemAnimator(new DefaultItemAnimator());
        mRvOperationReport.addItemDecoration(new RecyclerViewItemDecoration(24));
        mRvOperationReport.setAdapter(operationReportAdapter);
    }

    private void ChangeTitleBackgroundColor() {
        int headerImageHeight = DensityUtil.dip2px(this, HEADIMAGE_HEIGHT);
        int titleHeight = DensityUtil.dip2px(this, TITLE_HEIGHT);
    }

    private void TitleBarAlphaChange(int top, float alpha) {
        Math.abs(top);
        Math.abs(alpha);
    }

    /**
     * 设置头布局数据
     *
     * @param bean
     */
    public void setTopData(FindProductInfoBean bean) {
        // Product name is kept for the chat message, the review screens and the page title.
        productName = bean.getProductName();
        textTitle.setText(bean.getProductName());
        GlideApp.with(this).load(bean.getProductLogo())
                .error(R.drawable.img_default)
                .dontAnimate()
                .placeholder(R.drawable.img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvLogo);
        // An empty source hides the mark label entirely instead of showing a blank tag.
        if (!TextUtils.isEmpty(bean.getProductSource())) {
            mTvMark.setText(bean.getProductSource());
        } else {
            mTvMark.setVisibility(View.GONE);
        }
        mTvTerritory.setText(getString(R.string.dan_detail_territory) + bean.getIndustrySphere());
        // Match is a fraction: 0.4567 becomes progress (int)45.67 = 45 and label "45.67%"; the bar
        // drops the decimals, while the text keeps two of them.
        int currentMatch = (int) (bean.getCurrentMatch() * 100);
        progressBar.setProgress(currentMatch);
        @SuppressLint("DefaultLocale") String matchNumber = String.format("%.2f", bean.getCurrentMatch() * 100);
        mTvProgressbarNumber.setText(matchNumber + "%");

        //标签
        if (bean.getLabels() != null) {
            labelAdapter.setLabels(bean.getLabels());
            labelAdapter.notifyDataSetChanged();
        } else {
            mRlLabel.setVisibility(View.GONE);
        }

        // Negative valuations are shown as 0 between the same prefix and unit strings, so the
        // label never shows a negative amount.
        if (bean.getRealValuation() >= 0) {
            mTvReferenceValue.setText(getString(R.string.reference_value) + bean.getRealValuation() + getString(R.string.reference_value_price));
        } else {
            mTvReferenceValue.setText(getString(R.string.reference_value) + 0 + getString(R.string.reference_value_price));
        }

        if (bean.getFinancialValuation() >= 0) {
            mTvFinancingAmount.setText(getString(R.string.dan_detail_financing_amount) + bean.getFinancialValuation() + getString(R.string.reference_value_price));
        } else {
            mTvFinancingAmount.setText(getString(R.string.dan_detail_financing_amount) + 0 + getString(R.string.reference_value_price));
        }

        // Scale is a fraction: 0.3 shows "30%", decimals are cut, so 0.305 also shows "30%"; a
        // negative scale shows "100%".
        if (bean.getScale() >= 0) {
            int minScale = (int) (bean.getScale() * 100);
            mTvTakenMember.setText(getString(R.string.dan_detail_taken_member) + minScale + "%");
        } else {
            mTvTakenMember.setText(getString(R.string.dan_detail_taken_member) + 100 + "%");
        }

        starBar.setClickable(false);
        starBar.setStarMark(Float.valueOf(bean.getLevel()));
        mTvProductFeatures.setText(bean.getProductPoint());
        mTvLocation.setText(bean.getProvince());

        List<String> stockholderRightList = new ArrayList<>();

        // Threshold 0.125 becomes 12.5 and is formatted by Utils.getTwoDecimal before "%" is
        // added. A negative threshold leaves the list empty, but the adapter is still reset so an
        // earlier value is cleared.
        if (bean.getThreshold() >= 0) {
            double threshold = bean.getThreshold();
            double percent = threshold * 100;
            String thresholdStr = Utils.getTwoDecimal(percent);
            String thresholdStrResult = thresholdStr + "%";
            stockholderRightList.add(thresholdStrResult);
        }
        stockholderRightAdapter.setList(stockholderRightList);
        stockholderRightAdapter.notifyDataSetChanged();

        // The operation report list always gets exactly one entry built from the business file
        // name and URL, whatever their values.
        List<DanDetailFileBean> fileList = new ArrayList<>();
        DanDetailFileBean danDetailFileBean = new DanDetailFileBean(bean.getBusinessFileName(), bean.getBusinessFileUrl());
        fileList.add(danDetailFileBean);
        operationReportAdapter.setList(fileList);
        operationReportAdapter.notifyDataSetChanged();
    }

    /**
     * 设置收藏数据
     */
    public void setFavoriteData(String favorite, int state) {
        // Updates the flag and star icon; state 0 also reloads the collecting-company list and
        // posts a BusEvent built with 21 and 0 to the default EventBus, while any other state only
        // changes the icon.
        if ("1".equals(favorite)) {
            isFavorite = true;
            mIvStar.setImageResource(R.drawable.star);
        } else {
            isFavorite = false;
            mIvStar.setImageResource(R.drawable.unstar);
        }
        if (state == 0) {
            presenter.danLikeResourceList(productId);
            BusEvent busEvent = new BusEvent(21, 0, false, null, null);
            EventBus.getDefault().post(busEvent);
        }
    }

    /**
     * 设置点赞数据
     */
    public void setLikeData(String like, int state) {
        // Same pattern as setFavoriteData, but for the like flag and collect icon; state 0 reloads
        // the collecting-company list and posts the same BusEvent.
        if ("1".equals(like)) {
            isLike = true;
            mIvCollect.setImageResource(R.drawable.collect);
        } else {
            isLike = false;
            mIvCollect.setImageResource(R.drawable.uncollect);
        }
        if (state == 0) {
            presenter.danLikeResourceList(productId);
            BusEvent busEvent = new BusEvent(21, 0, false, null, null);
            EventBus.getDefault().post(busEvent);
        }

    }

    /**
     * 设置数据 收藏本DAN的公司列表
     *
     * @param listBean
     */
    @SuppressLint("SetTextI18n")
    public void setLikeResourceList(List<String> listBean) {
        // Replaces the whole horizontal list of companies that collected this product.
        collectCompanyAdapter.setList(listBean);
        collectCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * 设置数据 点评
     *
     * @param evaluateListBean 该DAN点评过以及未点评过的公司列表
     */
    public void setEvaluateList(List<EvaluateListBean> evaluateListBean) {
        // Both labels show the size of the whole list, reviewed and unreviewed companies alike; 5
        // entries give the review-number prefix followed by 5, and 5 followed by the company-count
        // suffix.
        int totalCount = evaluateListBean.size();//总数
        mTvReviewNumber.setText(getString(R.string.dan_detail_all_review_number) + totalCount);
        mTvReviewCompanyNumber.setText(totalCount + getString(R.string.dan_detail_all_company_review_number));

        reviewAdapter.setList(evaluateListBean);
        reviewAdapter.notifyDataSetChanged();

    }

    /**
     * 设置数据 估值纪录
     */
    public void setValueChangeRecord(List<FindValueChangeRecordBean> list) {

        // Replaces the valuation record rows; the list's visibility stays under setStatus.
        valuationsRecordAdapter.setList(list);
        valuationsRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Container holding the transaction list and pie chart, bound in initViews and shown or hidden
     * only by setStatus.
     */
    private LinearLayout mLlTransactionHistory;

    /**
     * 设置数据 交易历史
     */
    public void setTransactionHistory(List<TransactionHistoryBean> list) {

        // Stored first, because setStatus checks this field for emptiness when the section is
        // expanded.
        transactionList = list;

        transactionHistoryAdapter.setList(list);
        transactionHistoryAdapter.notifyDataSetChanged();
        setpicChart(list);


    }

    /**
     * 设置饼状图数据信息
     *
     * @param list 数据
     */
    private void setpicChart(List<TransactionHistoryBean> list) {
        // 没有交易记录时没有卖方，不绘制饼状图
        if (list == null || list.isEmpty()) {
            // With no trades there is no seller to read from the first row, so the chart keeps
            // whatever it showed before.
            return;
        }
        // Each buyer's total_ratio fraction becomes a percentage slice: ratios 0.2 and 0.3 give
        // slices 20 and 30 and the seller slice 100 - 50 = 50. The seller name is taken from the
        // first row only.
        List<PieEntry> lables = new ArrayList<>();
        float val = 0;
        for (int i = 0; i < list.size(); i++) {
            float p = (float) (list.get(i).getTotal_ratio() * 100);
            String buyer = list.get(i).getBuyer();
            lables.add(new PieEntry(p, buyer));
            val += p;
        }
        // 剩余部分归卖方
        lables.add(new PieEntry(100 - val, list.get(0).getSeller()));
        // 饼状图数据
        PieDataSet pieDataSet = new PieDataSet(lables, "");
        // 饼图的每一块颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // There is one colour per slice: one for each buyer plus one for the seller. That is
        // list.size() + 1 entries, taken in order from the color array, wrapping around when it runs out.
        for (int i = 0; i < list.size() + 1; i++) {
            colors.add(getResources().getColor(color[i % color.length]));
        }
        pieDataSet.setColors(colors);

        // The formatter adds a percent sign to each slice value; the entries are already in
        // percent, so values are not scaled again.
        PieData pieData = new PieData(pieDataSet);
        // 显示值
        pieData.setDrawValues(true);
        pieData.setValueFormatter(new PercentFormatter());
        // 设置每份文字的大小
        pieData.setValueTextSize(12f);
        // Data is set and invalidated before the styling calls below, which change labels,
        // description, hole and legend.
        picChart.setData(pieData);
        picChart.invalidate();
        //取消实体显示
        picChart.setDrawEntryLabels(false);
        // 设置描述
        Description description = new Description();
        description.setText("");
        picChart.setDescription(description);
        //内半径 设置成0，实心饼图
        picChart.setHoleRadius(0);
        //半透明圆半径 设置成0
        picChart.setTransparentCircleRadius(0);
        //隐藏图例
        Legend legend = picChart.getLegend();
        legend.setEnabled(false);

    }

    /**
     * 设置数据 启动合作
     */
    public void setChatInfo(CompanyUser companyUserBean) {

        // Stores the chat partner; nothing else changes, and the cooperation button reads these
        // fields when it is tapped.
        targetId = companyUserBean.getUserId();
        targetName = companyUserBean.getUserName();

    }

    /**
     * Shared handler for the non-section controls; PerfectClickListener calls onNoDoubleClick with
     * the tapped view, and the view id picks the action.
     */
    PerfectClickListener listener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.imageBack:
                    finish();
                    break;
                case R.id.btn_launch_cooperation_purpose: {
                    // Opens the private conversation screen first, then sends a text "[产品]：" plus
                    // the product name from the current user, whose id, name and portrait come
                    // from SPUtils. The same text is passed as push content and push data, and
                    // each send callback only logs.
                    if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(targetName)) {
                        RongIM.getInstance().startConversation(
                                DanProductDetailActivity.this,
                                Conversation.ConversationType.PRIVATE,
                                targetId,
                                targetName);
                        TextMessage content = new TextMessage("[产品]：" + productName);
                        content.setContent("[产品]：" + productName);
                        UserInfo userInfo = new UserInfo(SPUtils.share().getString("userId"), SPUtils.share().getString("userName"), Uri.parse(SPUtils.share().getString("portraitUrl")));
                        content.setUserInfo(userInfo);
                        Message message = new Message();
                        message.setMessageDirection(Message.MessageDirection.SEND);
                        message.setConversationType(Conversation.ConversationType.PRIVATE);
                        message.setContent(content);
                        message.setTargetId(targetId);
                        message.setSenderUserId(SPUtils.share().getString("userId"));
                        RongIM.getInstance().sendMessage(message, "[产品]：" + productName, "[产品]：" + productName, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                LogUtils.d("TAG", message.getTargetId() + "");
                            }

                            @Override
                            public void onSuccess(Message message) {
                                LogUtils.d("TAG", message.getTargetId() + "");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                LogUtils.d("TAG", errorCode + "");
                            }
                        });
                    }
                }
                break;
                case R.id.tv_review_dan_detail: { //点评
                    IEvaluateActivity.startActivity(DanProductDetailActivity.this, productId, productName);
                }
                break;
                // Tapping the reviewed-companies count and tapping the review list row open the
                // same CompanyEvaluateActivity with the product id and name.
                case R.id.tv_company_review_member_dan_detail: { //该产品点评过的公司
                    CompanyEvaluateActivity.startActivity(DanProductDetailActivity.this, productId, productName);
                }
                break;
                case R.id.elaluateList: { // 点评列表
                    CompanyEvaluateActivity.startActivity(DanProductDetailActivity.this, productId, productName);
                }
                break;
                // Icon and text of each pair behave the same. The tap only asks the presenter to
                // add or cancel; the icon and flag change later, when the presenter calls
                // setLikeData or setFavoriteData.
                case R.id.iv_collect_dan_detail:
                case R.id.tv_collect_dan_detail: {
                    if (isLike) {
                        presenter.danLikeCancel(productId);
                    } else {
                        presenter.danLikeAdd(productId);
                    }
                }
                break;
                case R.id.iv_star_dan_detail:
                case R.id.tv_star_dan_detail: {
                    if (isFavorite) {
                        presenter.danFavoriteCancel(productId);
                    } else {
                        presenter.danFavoriteAdd(productId);
                    }
                }
                break;
                case R.id.tv_dan_detail_more: { //设计要求
                    DesignAcquirementActivity.startActivity(DanProductDetailActivity.this);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * When the static refreshDetail flag is set, the top data is reloaded and the flag cleared.
     * With an empty productId the flag is left set and nothing reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshDetail) {
            if (!TextUtils.isEmpty(productId)) {
                presenter.loadTopDetailData(productId);
                refreshDetail = false;
            }
        }
    }

    /**
     * Replaces the operation track rows; the section's visibility stays under setStatus.
     */
    public void setBusinessTrail(List<BusinessTrailBean> businessTrailBeanList) {
        operationTrackAdapter.setList(businessTrailBeanList);
        operationTrackAdapter.notifyDataSetChanged();
    }
}
