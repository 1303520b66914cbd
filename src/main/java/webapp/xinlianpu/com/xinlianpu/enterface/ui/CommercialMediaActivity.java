/*
 * Shows a media dashboard built from two presenter loads: a summary block of counts and names, and
 * a list of ranking categories shown as pages of an endlessly looping ViewPager with a row of
 * radio buttons as its page indicator. A Timer fires on a background thread and sends message 0 to
 * the Handler, which moves the pager forward on the main thread; onPause cancels the timer, and
 * onResume or a fresh rank load schedules a new one. pkList is shared by the pager adapter, the
 * page listener and the indicator buttons, so all three index it with the same position taken
 * modulo its size. Taps open search, ranking, detail and order screens, or share a screenshot of
 * shot_ll.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MediaRankRecAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPkBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.CommercialMediaPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.MediaRankPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.view.CommercialMediaView;
import webapp.xinlianpu.com.xinlianpu.enterface.view.MediaRankView;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

public class CommercialMediaActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks, MediaRankView,CommercialMediaView {

    @BindView(R.id.rank_type_name_tv)
    TextView rank_type_name_tv;
    @BindView(R.id.see_total_rank_tv)
    TextView see_total_rank_tv;
    @BindView(R.id.rank_vp)
    ViewPager rank_vp;
    @BindView(R.id.rank_rg)
    RadioGroup rank_rg;
    @BindView(R.id.search_iv)
    ImageView search_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.shot_ll)
    LinearLayout shot_ll;
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.trade_account_tv)
    TextView trade_account_tv;
    @BindView(R.id.customer_num_tv)
    TextView customer_num_tv;
    @BindView(R.id.v_num_tv)
    TextView v_num_tv;
    @BindView(R.id.article_num)
    TextView article_num;
    @BindView(R.id.fans_num)
    TextView fans_num;
    @BindView(R.id.view_num)
    TextView view_num;
    @BindView(R.id.forward_num)
    TextView forward_num;
    @BindView(R.id.progress_order_num)
    TextView progress_order_num;
    @BindView(R.id.finished_order_num)
    TextView finished_order_num;
    @BindView(R.id.v_rl)
    RelativeLayout v_rl;
    @BindView(R.id.trace_order_rl)
    RelativeLayout trace_order_rl;
    @BindView(R.id.finished_order_rl)
    RelativeLayout finished_order_rl;
    @BindView(R.id.rank_type_iv)
    ImageView rank_type_iv;
    @BindView(R.id.total_v_tv)
    TextView total_v_tv;
    @BindView(R.id.progress_order_tv)
    TextView progress_order_tv;
    @BindView(R.id.finished_order_tv)
    TextView finished_order_tv;
    /**
     * Ranking categories from the last successful load. The adapter keeps a reference to this same
     * list, so clearing and refilling it here changes what the pager reads.
     */
    private List<MediaRankBean> pkList = new ArrayList<>();
    /**
     * One indicator button per entry of pkList, in the same order, so a page index modulo the list
     * size selects the matching button.
     */
    private List<RadioButton> buttonList = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;
    /**
     * A new instance is created on every autoPlayView call, because a cancelled java.util.Timer
     * cannot schedule tasks again.
     */
    private Timer timer;
    private Handler handler;
    /**
     * Category type of the page most recently scrolled to; it is sent to the full ranking screen
     * as "pkType".
     */
    private int pkType;
    /**
     * Lets the first onResume skip the summary fetch that setupToolbar has already started.
     */
    private boolean isFirstIn=true;
    private MediaRankPresenter rankPresenter;
    private CommercialMediaPresenter mediaPresenter;
    private String resourceId;
    /**
     * Icon for the page at the same index as pkList, looked up with the same modulo as the
     * indicator buttons.
     */
    private int[] icons = {R.drawable.media_rank_fans, R.drawable.media_rank_publish, R.drawable.media_rank_forward, R.drawable.media_rank_publish};

    @SuppressLint("HandlerLeak")
    @Override
    protected void setupToolbar() {
        // Both loads are started here; their results arrive through the getDataSuccess and
        // getMediaDataSuccess callbacks, and each callback dismisses the progress shown below.
        rankPresenter = new MediaRankPresenter(this, this);
        rankPresenter.getData(0, "0", "3");
        showProgress();
        mediaPresenter=new CommercialMediaPresenter(this,this);
        mediaPresenter.getCommercialMediaData(null);
        rank_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The pager position grows without bound, so it is folded into pkList. For
                // example, with 3 categories, position 7 gives 7 % 3 = 1, the second button, icon
                // and title. Indicator, icon, title and pkType are all updated while scrolling,
                // not only when a page settles.
                int selectPage =  i % pkList.size();
                buttonList.get(selectPage).setChecked(true);
                rank_type_iv.setBackgroundResource(icons[selectPage]);
                rank_type_name_tv.setText(pkList.get(i % pkList.size()).getTitle());
                pkType=pkList.get(i % pkList.size()).getPkType();
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // TimerTask.run executes off the main thread, so the timer only posts message 0 here and
        // the view change happens on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Always one page forward; with the adapter's very large count the pager
                        // wraps visually through the modulo instead of ever reaching the end.
                        rank_vp.setCurrentItem(rank_vp.getCurrentItem() + 1);
                        break;
                }
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes refresh the summary so that counts changed on other screens show up on
        // return.
        if (!isFirstIn){
            mediaPresenter.getCommercialMediaData(null);
        }
        isFirstIn=false;
        // Only restarts the carousel when categories are loaded; the first start comes from
        // getDataSuccess instead.
        if (pkList.size()>0){
            autoPlayView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the screen is hidden; purge drops the cancelled task from
        // the timer's queue.
        if (timer!=null){
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commercial_media;
    }

    @Override
    protected void setClickListener() {
        rank_rg.setOnCheckedChangeListener(this);
        search_iv.setOnClickListener(this);
        see_total_rank_tv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        v_rl.setOnClickListener(this);
        trace_order_rl.setOnClickListener(this);
        finished_order_rl.setOnClickListener(this);
    }

    //自动轮播
    private void autoPlayView() {
        // Cancelling the old timer first keeps a single carousel running when this is called from
        // both onResume and getDataSuccess.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // First advance 3000 ms after scheduling, then one every 5000 ms.
        timer.schedule(task, 3000, 5000);
    }

    @Override
    public void onClick(View v) {
        // One bundle serves every case; each branch adds only the extras its target screen reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.search_iv:
                readyGo(MediaSearchActivity.class);
                break;
            case R.id.see_total_rank_tv:
                bundle.putInt("pkType",pkType);
                readyGo(MediaRankActivity.class,bundle);
                break;
            case R.id.share_iv:
                // Sharing goes through the permission check; if it is missing, request code 2 is
                // used, and onPermissionsGranted calls share once the user allows it.
                if (EasyPermissions.hasPermissions(this, PermissionConstant.SHARE)) {
                    share();
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.rationale_share_permission),
                            2,
                            PermissionConstant.SHARE);
                }
                break;
            case R.id.v_rl:
                bundle.putString("resourceId",resourceId);
                readyGo(VDetailActivity.class,bundle);
                break;
            case R.id.trace_order_rl:
                // "0" and "1" open the same order screen in its two modes, matching the
                // in-progress and finished rows.
                bundle.putString("type","0");
                readyGo(MediaOrderActivity.class,bundle);
                break;
            case R.id.finished_order_rl:
                bundle.putString("type","1");
                readyGo(MediaOrderActivity.class,bundle);
                break;
                default:
                    break;
        }
    }

    private void share() {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[2];
        displaylist[0] = SHARE_MEDIA.WEIXIN;
        displaylist[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
        // The screenshot is captured once, before the board opens, so every choice on the board
        // uses the screen as it was when share was tapped.
        final Bitmap screenBm = Utils.getScreenPhoto(this, shot_ll);
        new ShareAction(this).setDisplayList(displaylist)
                .addButton("保存到本地", "download", "icon_share_down", "icon_share_down")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                        // A null media means the custom button added above was tapped; its keyword
                        // "download" is the second argument given to addButton.
                        if (media == null) {
                            if (snsPlatform.mKeyword.equals("download")) {
                                // insertImage returns null when the image cannot be stored, which
                                // ends the action with a failure toast.
                                String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), screenBm, "", "");
                                if (savedUrl == null) {
                                    ToastUtils.showShort("图片保存失败");
                                    return;
                                }
                                // Broadcasting the returned URI asks the media scanner to index
                                // the saved image so that gallery apps can list it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.parse(savedUrl));
                                sendBroadcast(intent);
                                ToastUtils.showShort("图片已经保存到本地");
                            }
                        } else {
                            // The screenshot is used as its own thumbnail and sent straight to the
                            // chosen platform.
                            UMImage image = new UMImage(CommercialMediaActivity.this, screenBm);
                            image.setThumb(image);
                            new ShareAction(CommercialMediaActivity.this).setDisplayList(displaylist)
                                    .withMedia(image)
                                    .setPlatform(media)
                                    .share();
                        }
                    }
                }).open();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        share();
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        ToastUtils.showShortSafe(R.string.rationale_share_permission);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void getDataSuccess(ArrayList<MediaRankBean> data) {
        dismissProgress();
        // A null or empty result leaves the previous buttons, pages and timer as they were.
        if (data!=null&&data.size()>0){
            buttonList.clear();
            rank_rg.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                RadioButton button = new RadioButton(this);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UIUtils.dip2px(this, 5), 0, UIUtils.dip2px(this, 5), 0);
                button.setLayoutParams(layoutParams);
                button.setButtonDrawable(R.drawable.selector_rb_white_red);
                // The buttons are indicators only; they are checked from the page listener, never
                // by touch.
                button.setClickable(false);
                buttonList.add(button);
                rank_rg.addView(button);
            }
            ViewGroup.LayoutParams linearParams = rank_vp.getLayoutParams();
            // The pager height is scaled to the category count at 30 dp each, for example 3
            // categories give 90 dp converted to pixels.
            linearParams.height = UIUtils.dip2px(this,30*data.size());
            rank_vp.setLayoutParams(linearParams);
            pkList.clear();
            pkList.addAll(data);
            // When the app language is "en", the list is passed to setEnPk before the adapter is
            // built from it.
            if (LocalLanguageUtils.getLanguageType(this).equals("en")){
                LocalLanguageUtils.setEnPk(pkList);
            }
            // A new adapter is set rather than notifying the old one, so all pages are rebuilt
            // from the refilled pkList.
            pagerAdapter = new MyPagerAdapter(pkList);
            rank_vp.setAdapter(pagerAdapter);
            autoPlayView();
        }
    }

    @Override
    public void getDataFail(String msg) {
        dismissProgress();
    }

    @Override
    public void getRankListDataSuccess(ArrayList<MediaPkBean> pkList) {
    }

    @Override
    public void getRankListDataFail(String msg) {
    }


    public class MyPagerAdapter extends PagerAdapter {
        private List<MediaRankBean> beanList;

        public MyPagerAdapter(List<MediaRankBean> beanList) {
            this.beanList = beanList;
        }

        @Override
        public int getCount() {
            // The very large count lets the pager scroll forward without end; the real page is
            // chosen in instantiateItem by position modulo the list size.
            return beanList == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so the pager discards and recreates pages whenever the
            // adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(CommercialMediaActivity.this, R.layout.item_media_rank_vp, null);
            RecyclerView  rec = (RecyclerView) view.findViewById(R.id.rcv);
            // Each page shows the rows of one category, picked by position modulo the number of
            // categories.
            MediaRankRecAdapter adapter=new MediaRankRecAdapter(CommercialMediaActivity.this,beanList.get(position % beanList.size()).getPkList());
            rec.setLayoutManager(new LinearLayoutManager(CommercialMediaActivity.this, OrientationHelper.VERTICAL, false));
            rec.setItemAnimator(new DefaultItemAnimator());
            rec.setAdapter(adapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void getMediaDataSuccess(CommercialMediaBean data) {
        dismissProgress();
        initView(data);
    }

    @Override
    public void getMediaDataFail(String msg) {
        dismissProgress();
    }

    /**
     * Applies a fixed text color to the V and order rows, stores resourceId for the detail screen,
     * and fills the summary fields from data.
     */
    private void initView(CommercialMediaBean data){
        total_v_tv.setTextColor(getResources().getColor(R.color.blue_232972));
        v_num_tv.setTextColor(getResources().getColor(R.color.blue_232972));
        progress_order_tv.setTextColor(getResources().getColor(R.color.blue_232972));
        progress_order_num.setTextColor(getResources().getColor(R.color.blue_232972));
        finished_order_tv.setTextColor(getResources().getColor(R.color.blue_232972));
        finished_order_num.setTextColor(getResources().getColor(R.color.blue_232972));
        resourceId=data.getResourceId();
        company_name_tv.setText(data.getResourceName());
        trade_account_tv.setText("¥"+data.getAmountTotal());
        customer_num_tv.setText(data.getCustomerTotal());
        v_num_tv.setText(data.getBigVNumTotal());
        article_num.setText(data.getArticleTotal());
        // Concatenating with an empty string turns the fans value into text before it is passed to
        // setText.
        fans_num.setText(data.getFansNumber()+"");
        view_num.setText(data.getReadNumberTotal());
        progress_order_num.setText(data.getTrackTotal());
        finished_order_num.setText(data.getCompleteTotal());

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share API is released, and pending advance messages and the timer are stopped, so no
        // message reaches the pager after the activity is gone.
        UMShareAPI.get(this).release();
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
