/*
 * Supplies the views for a flow layout of child service tags. Each tag is drawn either as a plain
 * menu-style item or as a tag chip with a delete icon. The label is in Chinese or English by the
 * language type, and the chip's delete icon shows only while showDelete is true.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceCapbilityBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MasterEditActivity;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.FlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagAdapter;

public class ServiceTagAdapter extends TagAdapter<ServiceCapbilityBean.ChildServiceBean> {

    private Context context;
    private LayoutInflater inflater;
    private List<ServiceCapbilityBean.ChildServiceBean> mTags;

    private boolean showDelete;
    private int languageType;

    public ServiceTagAdapter(List<ServiceCapbilityBean.ChildServiceBean> mDatas, Context context) {
        super(mDatas);
        mTags = mDatas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents of the held list in place, then asks the flow layout to redraw. The
     * argument must be a different list object, because the held list is cleared before copying.
     */
    public void setData(List<ServiceCapbilityBean.ChildServiceBean> datas) {

        mTags.clear();
        mTags.addAll(datas);
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, ServiceCapbilityBean.ChildServiceBean tag) {

        // A tag whose id is "-1" gets the menu layout with no delete icon; every other id gets the
        // chip layout.
        if (tag.getId().equals("-1")) {

            View v = inflater.inflate(R.layout.item_menu, parent, false);
            final TextView itemName = (TextView) v.findViewById(R.id.item_name);

            if (languageType == MasterEditActivity.TAG_CN) {
                itemName.setText(tag.getName());
            } else {
                itemName.setText(tag.getNameEn());
            }

            return v;
        } else {

            View v = inflater.inflate(R.layout.flowlayout_tag, parent, false);
            TextView tvTag = (TextView) v.findViewById(R.id.tvTag);
            if (languageType == MasterEditActivity.TAG_CN) {
                tvTag.setText(tag.getName());
            } else {
                tvTag.setText(tag.getNameEn());
            }

            ImageView imgDelete = (ImageView) v.findViewById(R.id.imgDelete);

            if (showDelete) {
                imgDelete.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
            }
            return v;
        }
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * Neither this setter nor setLanguage redraws anything. The new value shows after the next
     * notifyDataChanged, for example through setData.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setLanguage(int type) {
        languageType = type;
    }
}
