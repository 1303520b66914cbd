/*
 * Shows promotion activities as swipeable cards with a title, a date range, the province and city,
 * a cover image and a status label. The status code drives both the label text from showStatus and
 * which of the publish, delete, online and offline icons are visible. Taps on those icons go to
 * the PromotionLinstenner set through setLinstenner. A tap on the card opens the detail screen
 * with the permission set through setPermissionBean. The listener, permission and swipe flag are
 * set after construction and read at bind or click time, so set them before the list is shown or
 * refresh it afterwards.
 */
package webapp.xinlianpu.com.xinlianpu.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class PromotionAdapterNew extends RecyclerView.Adapter<PromotionAdapterNew.PromotionHolderNew> {

    private Context context;
    private List<ActivityBean.ActivityListBean.ActivityItem> promotions;
    /**
     * When true, each bound row's swipe menu is turned off; when false, binding leaves the swipe
     * setting as it is.
     */
    private boolean disableSwip;

    private PromotionLinstenner linstenner;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to PromotionDetailActivity and stays null until setPermissionBean is
     * called.
     */
    private ActivityPermission permission;


    public PromotionAdapterNew(Context context, List<ActivityBean.ActivityListBean.ActivityItem> promotions) {
        this.context = context;
        this.promotions = promotions;

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PromotionHolderNew onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.layout_promotion_item,viewGroup,false);

        PromotionHolderNew promotionHolderNew = new PromotionHolderNew(view);
        return promotionHolderNew;
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionHolderNew promotionHolderNew, final int i) {
        final ActivityBean.ActivityListBean.ActivityItem item = promotions.get(i);
        // 禁用滑动时关闭侧滑菜单
        if (disableSwip) {
            promotionHolderNew.swipView.setSwipeEnable(false);
        }

        promotionHolderNew.tvPromotionTitle.setText(Utils.checkNotNull(item.getActivityName()));
        // Both ends use the yyyy/MM/dd pattern and are joined as "start - end".
        promotionHolderNew.tvPromotionDate.setText(
                Utils.checkNotNull(Utils.getTimeFromMill(item.getActivityStartTime(),"yyyy/MM/dd"))
                        +" - "+Utils.checkNotNull(Utils.getTimeFromMill(item.getActivityEndTime(),"yyyy/MM/dd"))
        );
        // Province and city are joined with a single space, each passed through checkNotNull
        // first.
        promotionHolderNew.tvPromotionAddr.setText(Utils.checkNotNull(item.getProvinceName())+" "+Utils.checkNotNull(item.getCityName()));
        String picUrl = item.getCoverPic();
        ImageLoadUitls.loadHeaderImage(promotionHolderNew.imgPromotion,picUrl);
        // The status int is turned into a string because showStatus switches on strings; for
        // example, status 2 becomes "2" and maps to the offline label.
        promotionHolderNew.tvPromotionState.setText(showStatus(item.getStatus()+""));

        // 初始状态显示全部操作view
        promotionHolderNew.linearOperate.setVisibility(View.VISIBLE);
        promotionHolderNew.imgPublish.setVisibility(View.VISIBLE);
        promotionHolderNew.imgDelete.setVisibility(View.VISIBLE);
        promotionHolderNew.imgOnline.setVisibility(View.VISIBLE);
        promotionHolderNew.imgOffline.setVisibility(View.VISIBLE);
        // 状态标签和操作view根据活动状态UI处理
        switch (item.getStatus()) {
            case 0:
                // 草稿
                promotionHolderNew.tvPromotionState.setBackgroundColor(context.getResources().getColor(R.color.yellow_dfbb78));
                // 草稿只能发布或删除
                promotionHolderNew.imgOnline.setVisibility(View.GONE);
                promotionHolderNew.imgOffline.setVisibility(View.GONE);
                break;
            case 1:
                // 上线
                promotionHolderNew.tvPromotionState.setBackgroundColor(context.getResources().getColor(R.color.yellow_dfbb78));
                // 上线只能下线
                promotionHolderNew.imgPublish.setVisibility(View.GONE);
                promotionHolderNew.imgDelete.setVisibility(View.GONE);
                promotionHolderNew.imgOnline.setVisibility(View.GONE);
                break;
            case 2:
                // 下线
                promotionHolderNew.tvPromotionState.setBackgroundColor(context.getResources().getColor(R.color.gray_96));
                // 下线只能上线
                promotionHolderNew.imgPublish.setVisibility(View.GONE);
                promotionHolderNew.imgDelete.setVisibility(View.GONE);
                promotionHolderNew.imgOffline.setVisibility(View.GONE);
                break;
            // Status 3 hides the whole operate row, and the card click below also refuses to open
            // the detail screen for it.
            case 3:
                // 平台下线
                promotionHolderNew.tvPromotionState.setBackgroundColor(context.getResources().getColor(R.color.gray_96));
                // 不允许操作
                promotionHolderNew.linearOperate.setVisibility(View.GONE);
                break;
            // Any other code also gets no label text, since showStatus returns null for it.
            default:
                // 其他状态，不显示操作view，状态label背景置灰
                promotionHolderNew.tvPromotionState.setBackgroundColor(context.getResources().getColor(R.color.gray_96));
                promotionHolderNew.linearOperate.setVisibility(View.GONE);
                break;
        }
        // Listeners are set on every icon, even hidden ones, and call linstenner without a null
        // check, so setLinstenner must be called before a visible icon can be tapped.
        promotionHolderNew.imgPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linstenner.onPublish(item,i);
            }
        });
        promotionHolderNew.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linstenner.onDelete(item,i);
            }
        });
        promotionHolderNew.imgOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linstenner.onOnline(item,i);
            }
        });
        promotionHolderNew.imgOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linstenner.onOffline(item,i);
            }
        });

        promotionHolderNew.cardMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 强制下线的活动，不可点击进入详情
                if (item.getStatus() != 3) {
                    // The context is cast to Activity here, so the adapter must be constructed
                    // with an Activity for card clicks to work.
                    PromotionDetailActivity.startPromotionDetail((Activity) context,item,permission);
                } else {
                    ToastUtils.showShort(R.string.activity_force_off_line);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    public void setPermissionBean(ActivityPermission permission) {
        this.permission = permission;
    }

    /**
     * Returns the label for the string codes "0" to "3" and null for any other value, since the
     * switch has no default branch.
     */
    private String showStatus(String status) {
        String statusRes = null;
        switch (status) {
            // 草稿 0，上架 1，下架 2，平台下线 3
            case "0":
                statusRes = context.getString(R.string.text_activity_sketch);
                break;
            case "1":
                statusRes = context.getString(R.string.text_activity_online);
                break;
            case "2":
                statusRes = context.getString(R.string.text_activity_offline);
                break;
            case "3":
                statusRes = context.getString(R.string.text_activity_platform_offline);
                break;
        }
        return statusRes;
    }
    public void setLinstenner(PromotionLinstenner prLinstenner) {
        this.linstenner = prLinstenner;
    }

    /**
     * The flag is read only during binding, so a change affects only rows bound afterwards.
     */
    public void setDisableSwip(boolean disableSwip) {
        this.disableSwip = disableSwip;
    }

    /**
     * Caches one card's views, found once by id when the holder is created.
     */
    public class PromotionHolderNew extends RecyclerView.ViewHolder {

        // 添加滑动删除
        public SwipeMenuLayout swipView;

        public CardView cardMain;
        public TextView tvPromotionTitle,tvPromotionDate,tvPromotionAddr;
        public EaseImageView imgPromotion;
        public TextView tvPromotionState;

        // 不同状态有不同操作
        public LinearLayout linearOperate;
        public ImageView imgPublish,imgDelete,imgOnline,imgOffline;

        public PromotionHolderNew(@NonNull View itemView) {
            super(itemView);
            swipView = itemView.findViewById(R.id.swipeView);
            cardMain = itemView.findViewById(R.id.cardMain);
            tvPromotionTitle = itemView.findViewById(R.id.textPromotionName);
            tvPromotionDate = itemView.findViewById(R.id.textPromotionDate);
            tvPromotionAddr = itemView.findViewById(R.id.textPromotionAddr);
            imgPromotion = itemView.findViewById(R.id.imgAvatar);
            tvPromotionState = itemView.findViewById(R.id.tvState);

            linearOperate = itemView.findViewById(R.id.linearOperate);
            imgPublish = itemView.findViewById(R.id.imgPublish);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgOnline = itemView.findViewById(R.id.imgOnline);
            imgOffline =itemView.findViewById(R.id.imgOffline);

        }
    }

    /**
     * Row action callbacks; each receives the item and the position it had when it was last bound.
     */
    public interface PromotionLinstenner {
        void onPublish(ActivityBean.ActivityListBean.ActivityItem item,int pos);
        void onDelete(ActivityBean.ActivityListBean.ActivityItem item,int pos);
        void onOnline(ActivityBean.ActivityListBean.ActivityItem item,int pos);
        void onOffline(ActivityBean.ActivityListBean.ActivityItem item,int pos);
    }
}
