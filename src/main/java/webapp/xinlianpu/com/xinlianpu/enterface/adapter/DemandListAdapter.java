/*
 * Shows demand records in one of two layouts chosen at construction: the public list with update
 * time and view, like and collect counts, or the user's own list with a three-dot menu. A single
 * PopupWindow is built up front and shared by all rows; tapping a row's menu stores that demand's
 * id in selectId and shows the popup beside the row. The popup's edit action opens the publish
 * screen for selectId, while delete asks for confirmation and then posts a BusEvent carrying the
 * id on the default EventBus. Tapping anywhere on a row opens the demand's detail screen.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Demande;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.DemandDetailActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PublishDemandActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.DemandHolder> {

    private Context context;
    private ArrayList<Demande> datas;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime; view creation and binding both switch on it, so only
     * TYPE_ALL or TYPE_MINE yield a layout.
     */
    private int type;
    public static final int TYPE_ALL = 0;//全部需求列表
    public static final int TYPE_MINE = 1;//我的需求列表
    /**
     * Reused buffer for getLocationOnScreen: x at index 0, y at index 1.
     */
    private int[] showPosition = new int[2];
    private PopupWindow mPop;
    /**
     * Id of the demand whose menu was tapped last; the popup actions read it after the tap, so all
     * rows share it.
     */
    private String selectId;

    public DemandListAdapter(Context context, ArrayList<Demande> datas, int type) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.type = type;
        // Needs inflater, which is assigned just above.
        initPopwindow();
    }

    @NonNull
    @Override
    public DemandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The layout depends on type, not viewType, so every row of one adapter uses the same
        // layout.
        switch (type) {
            case TYPE_ALL:
                view = inflater.inflate(R.layout.item_demands_list, parent, false);
                break;
            case TYPE_MINE:
                view = inflater.inflate(R.layout.item_demands_minelist, parent, false);
                break;
        }
        return new DemandHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemandHolder viewHolder, int index) {
        Demande demand = datas.get(index);
        String title = demand.getTitle();
        int status = demand.getDemandState();
        String desc = demand.getDetails();

        long updateTime = demand.getUpdateTime();

        switch (type) {
            case TYPE_ALL:

                // A zero updateTime is treated as unknown and the time text is not set.
                if (updateTime != 0) {
                    String currentTime = Utils.getCurrentTime();
                    String currentTimeFromMills = Utils.getTimeFromMill(updateTime);
                    // Compares the first 10 characters of both formatted strings; when they match
                    // only the text after the first space is shown, otherwise the full string,
                    // each followed by " 更新".
                    if (currentTime.substring(0, 10).equals(currentTimeFromMills.substring(0, 10))) {
                        viewHolder.txtTime.setText(currentTimeFromMills.substring(currentTimeFromMills.indexOf(" ") + 1) + " 更新");
                    } else
                        viewHolder.txtTime.setText(currentTimeFromMills + " 更新");
                }

                Demande.SubDanDemand tbDanDemandReleaseVo = demand.getTbDanDemandReleaseVo();
                // Without the sub-record the three count texts are not set.
                if (tbDanDemandReleaseVo != null) {
                    String views = tbDanDemandReleaseVo.getPreviewNum();//浏览量
                    String likes = tbDanDemandReleaseVo.getThumbsUpNum();//点赞数
                    String collects = tbDanDemandReleaseVo.getcollectionNum();//收藏数

                    // Null or empty counts are shown as "0".
                    viewHolder.txtViews.setText(TextUtils.isEmpty(views) ? "0" : views);
                    viewHolder.txtLikes.setText(TextUtils.isEmpty(likes) ? "0" : likes);
                    viewHolder.txtCollects.setText(TextUtils.isEmpty(collects) ? "0" : collects);
                }

                break;
            case TYPE_MINE:

                if (updateTime != 0) {
                    String timeStr = Utils.getTimeFromMill(updateTime);
                    viewHolder.txtTime.setText(timeStr);
                }

                // The listener captures this row's demand, so selectId always holds the id of the
                // row tapped last.
                viewHolder.imageMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectId = demand.getId();

                        // A tap while the popup is open only closes it; the next tap opens it for
                        // the tapped row.
                        if (mPop.isShowing()) mPop.dismiss();
                        else {
                            viewHolder.linearOperate.getLocationOnScreen(showPosition);
                            // Gravity 0 with screen coordinates puts the popup's top-left corner
                            // at the operate area's on-screen position.
                            mPop.showAtLocation(viewHolder.linearOperate, 0, showPosition[0], showPosition[1]);
                        }
                    }
                });
                break;
        }
        viewHolder.txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // Removes only literal <p> and </p> tags; any other markup stays in the text.
        viewHolder.txtDesc.setText(!TextUtils.isEmpty(desc) ? desc.replaceAll("<p>", "").replaceAll("</p>", "") : "");

        // Only state 1 shows the online label; every other value shows offline.
        if (status == 1) viewHolder.txtTag.setText(R.string.text_demand_online);
        else viewHolder.txtTag.setText(R.string.text_demand_offline);


        // Opening the detail screen by id works the same in both list types.
        viewHolder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                String id = demand.getId();

                //查看需求详情
                DemandDetailActivity.startDemandDetailActivity(context, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class DemandHolder extends RecyclerView.ViewHolder {

        /**
         * Both are looked up in either layout; findViewById returns null when a layout lacks the
         * id, and only the TYPE_MINE branch uses them.
         */
        public LinearLayout linearOperate;
        public ImageView imageMenu;//三个点菜单图标
        public TextView txtTitle, txtTag, txtDesc, txtViews, txtLikes, txtCollects, txtTime;

        public DemandHolder(@NonNull View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.textTitle);
            txtTag = itemView.findViewById(R.id.textTag);
            txtDesc = itemView.findViewById(R.id.textDesc);
            txtViews = itemView.findViewById(R.id.textViewCount);
            txtLikes = itemView.findViewById(R.id.textLikeCount);
            txtCollects = itemView.findViewById(R.id.textStarCount);
            txtTime = itemView.findViewById(R.id.textTime);

            linearOperate = itemView.findViewById(R.id.linearPosition);
            imageMenu = itemView.findViewById(R.id.imgMenuMore);
        }
    }

    /**
     * Confirmation before delete; cancel only closes the dialog.
     */
    private void showDeleteAlert(String id) {
        CheckDialog dialog = new CheckDialog(context,false);
        dialog.setMessageText(context.getString(R.string.delete_item_confirmhint), "",context.getString(R.string.confirm), context.getString(R.string.cancel));

        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Confirming does not remove the row here; the id goes out on the default
                // EventBus, and the list changes only if a subscriber updates datas and notifies
                // the adapter.
                EventBus.getDefault().post(new BusEvent(29, 0, false, id, null));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initPopwindow() {
        // No parent, since this view becomes the popup's content and not part of the list.
        View view = inflater.inflate(R.layout.pop_demand_operate, null);
        TextView textEdit = view.findViewById(R.id.textEdit);
        TextView textDelete = view.findViewById(R.id.textDelete);

        // The final true makes the popup focusable, so it takes touch and key input while shown.
        mPop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        mPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPop.setTouchable(true);
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.anim.slidein_from_right);

        textEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publish screen with the selected demand's id so that demand can be
                // edited.
                PublishDemandActivity.startPublishDemand(context, selectId);
                mPop.dismiss();
            }
        });
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action closes the popup once its work has started.
                showDeleteAlert(selectId);
                mPop.dismiss();
            }
        });
    }
}
