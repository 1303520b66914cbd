/*
 * Lists SolutionModelList entries as cards, optionally with one header view above them. Each card
 * shows an image, a title, one industry label, up to three service-category chips and a visitor
 * count. When a header is set, position 0 is the header and every other position maps one lower
 * into friendBeans; getItemCount, getItemViewType and getRealPosition all follow this rule. The
 * label and service containers are emptied and refilled on each bind. Tapping a card opens
 * SolutionDetailsActivity with the id, visitor volume and title as extras, or shows a toast if any
 * of these is empty.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.IndustrySphereNameArray;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceContentCategoryNameArray;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModelList;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.SolutionDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class IndustrySolutionsAdapter extends RecyclerView.Adapter<IndustrySolutionsAdapter.OutFriendsListViewHoder> {
    private Context context;
    /**
     * Starts empty and is filled only by setChildList, so it is never null.
     */
    private List<SolutionModelList> friendBeans = new ArrayList<>();

    /**
     * Takes an Activity and keeps it as a Context, which is later used to inflate labels and start
     * the detail screen.
     */
    public IndustrySolutionsAdapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public OutFriendsListViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no header, every view type gets a card. With a header, only TYPE_HEADER gets the
        // stored header view.
        if (mHeaderView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_solutions, parent, false);
            return new OutFriendsListViewHoder(view);
        } else {
            if (viewType == TYPE_HEADER) {
                return new OutFriendsListViewHoder(mHeaderView);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_solutions, parent, false);
                return new OutFriendsListViewHoder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OutFriendsListViewHoder hoder, int position) {
        // The header row has no data to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Maps the holder's layout position to a data index, ignoring the position argument. With
        // a header, layout position 3 reads friendBeans index 2.
        position = getRealPosition(hoder);
        final SolutionModelList solutionModelList = friendBeans.get(position);
        if (hoder instanceof OutFriendsListViewHoder) {
            //图片
            if (!TextUtils.isEmpty(solutionModelList.getAttachmentUrl())) {
                // An item with no image clears the view, so a recycled holder drops the previous
                // image.
                Glide.with(hoder.itemView.getContext()).load(solutionModelList.getAttachmentUrl()).into(hoder.itemImages);
            } else {
                Glide.with(hoder.itemView.getContext()).clear(hoder.itemImages);
                hoder.itemImages.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(solutionModelList.getSolutionName())) {
                hoder.itemTitle.setText(solutionModelList.getSolutionName());
            }
            //行业标签，两个及以上显示多行业
            if (solutionModelList.getIndustrySphereNameArray() != null && solutionModelList.getIndustrySphereNameArray().size() > 0) {
                //行业可以服务
                View lableView = LayoutInflater.from(context).inflate(R.layout.item_service_able, null, false);
                // The label view is newly inflated on each bind and is added to the container
                // below.
                TextView itemServiceAbleText = (TextView) lableView.findViewById(R.id.itemServiceAbleText);
                // Two or more industry names show one fixed multi-industry text. A single name is
                // shown as is, so ["A"] shows "A".
                if (solutionModelList.getIndustrySphereNameArray().size() >= 2) {
                    itemServiceAbleText.setText("多行业");
                    // The container is cleared before adding, so recycled holders never pile up
                    // labels. It is also cleared when the list is empty, so old labels are removed.
                    hoder.lableContainer.removeAllViews();
                    hoder.lableContainer.addView(lableView);
                } else {
                    itemServiceAbleText.setText(solutionModelList.getIndustrySphereNameArray().get(0).getName());
                    hoder.lableContainer.removeAllViews();
                    hoder.lableContainer.addView(lableView);
                }
            } else {
                hoder.lableContainer.removeAllViews();
            }
            //服务场景这里只体现3个
            if (solutionModelList.getServiceContentCategoryNameArray() != null && solutionModelList.getServiceContentCategoryNameArray().size() > 0) {
                // Caps the chips at three: five categories give 3 chips, and two give 2.
                int number = solutionModelList.getServiceContentCategoryNameArray().size() >= 3 ? 3 : solutionModelList.getServiceContentCategoryNameArray().size();
                // Emptied before the loop so a recycled card does not keep chips from an earlier
                // item.
                hoder.serviceContainer.removeAllViews();
                for (int i = 0; i < number; i++) {
                    //处理服务场景
                    View serviceView = LayoutInflater.from(context).inflate(R.layout.item_service_content, null, false);
                    // Each chip is a newly inflated view holding one category name.
                    TextView serviceText = (TextView) serviceView.findViewById(R.id.itemServiceContentText);
                    serviceText.setText(solutionModelList.getServiceContentCategoryNameArray().get(i).getCategoryName());
                    hoder.serviceContainer.addView(serviceView);
                }
            } else {
                hoder.serviceContainer.removeAllViews();
            }
            //浏览量
            if (!TextUtils.isEmpty(solutionModelList.getVisitorVolume())) {
                // The count row is hidden when the volume is empty, so a recycled card does not
                // show an earlier item's count.
                hoder.lookLayout.setVisibility(View.VISIBLE);
                hoder.itemLookNumbers.setText(solutionModelList.getVisitorVolume());
            } else {
                hoder.lookLayout.setVisibility(View.GONE);
            }
            //点击事件
            hoder.solutionsRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are read at click time from the item captured at bind.
                    String solutionId = solutionModelList.getId();
                    String visitorVolume = solutionModelList.getVisitorVolume();
                    String solutionsTitle = solutionModelList.getSolutionName();
                    // All three values must be non-empty, or only the toast is shown.
                    if (!TextUtils.isEmpty(solutionId) && !TextUtils.isEmpty(visitorVolume) && !TextUtils.isEmpty(solutionsTitle)) {
                        Intent intent = new Intent(context, SolutionDetailsActivity.class);
                        intent.putExtra("detailsId", solutionId);
                        intent.putExtra("visitorVolume", visitorVolume);
                        intent.putExtra("title", solutionsTitle);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showShort("暂时不能查看详情");
                    }
                }
            });
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position, not adapter position, is the base for the header offset.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. Ten items with a header give a count of 11.
        return mHeaderView == null ? friendBeans.size() : friendBeans.size() + 1;
    }

    public class OutFriendsListViewHoder extends RecyclerView.ViewHolder {
        private ImageView itemImages;//图片
        private TextView itemTitle;//标题
        private TextView itemLookNumbers;//浏览量
        private LinearLayout lableContainer;//行业可以服务
        private LinearLayout serviceContainer;//服务场景
        private LinearLayout solutionsRootLayout;//解决方案
        private LinearLayout lookLayout;

        public OutFriendsListViewHoder(View view) {
            super(view);
            itemImages = ((ImageView) view.findViewById(R.id.itemImages));
            itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemLookNumbers = (TextView) view.findViewById(R.id.itemLookNumbers);
            solutionsRootLayout = (LinearLayout) view.findViewById(R.id.solutionsRootLayout);
            lableContainer = (LinearLayout) view.findViewById(R.id.lableContainer);
            serviceContainer = (LinearLayout) view.findViewById(R.id.serviceContainer);
            lookLayout = (LinearLayout) view.findViewById(R.id.lookLayout);
        }
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * A null value means no header; every position then maps straight to friendBeans.
     */
    private View mHeaderView;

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

    public void setChildList(List<SolutionModelList> childList) {
        // Null or empty input is ignored and the previous data stays. Otherwise the list is
        // replaced without notifying, so the caller must refresh the view.
        if (childList != null && childList.size() > 0) {
            friendBeans.clear();
            friendBeans.addAll(childList);
        }
    }

    public void setHeaderView(View headerView) {
        // Reports one row inserted at position 0, so the existing cards shift down by one.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }


}
