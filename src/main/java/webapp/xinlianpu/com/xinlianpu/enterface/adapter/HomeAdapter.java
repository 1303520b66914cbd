/*
 * Backs a ListView in which each row shows a first-level industry name above a FlowLayout of its
 * second-level names. Tapping a name passes both the row index and the name's index to an outside
 * OnItemClickListener. setList only stores the list, and the count stays zero until it is called.
 * Each row keeps its child views in a ViewHold stored in the row's tag.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SecondaryIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.FlowLayout;

public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<SecondaryIndustryBean.SecondIndustry> foodDatas;
    /**
     * Stored in the row's tag so findViewById runs only when a row is first inflated.
     */
    private static class ViewHold {
        private TextView blank;
        private FlowLayout flowView;
    }
    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<SecondaryIndustryBean.SecondIndustry> foods){
        // Keeps the reference without notifying, so the caller must call notifyDataSetChanged for
        // a shown list to change.
        this.foodDatas=foods;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row before setList is
        // called.
        return foodDatas != null ? foodDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return foodDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and is not tied to the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holdView = null;
        final SecondaryIndustryBean.SecondIndustry fiIndustry = foodDatas.get(position);
        final List<SecondaryIndustryBean.SecondIndustry.industrySphereList> secondIndustryList = fiIndustry.getIndustrySphereList();
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_home, null);
            holdView = new ViewHold();
            holdView.blank = (TextView) convertView.findViewById(R.id.blank);
            holdView.flowView = (FlowLayout) convertView.findViewById(R.id.flowView);
            convertView.setTag(holdView);
        } else {
            holdView = (ViewHold) convertView.getTag();
        }
        holdView.blank.setText(fiIndustry.getIndustrySphereName());
        // Emptying the flow layout first keeps a recycled row from showing the previous group's
        // names next to the new ones.
        holdView.flowView.removeAllViews();
        for (int i = 0; i < secondIndustryList.size(); i++) {
            // The flow layout is passed as the parent only for layout params; attach is false and
            // addView below adds the tag.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tv, holdView.flowView, false);
            SecondaryIndustryBean.SecondIndustry.industrySphereList childIndustryListDTO = secondIndustryList.get(i);
            textView.setText(childIndustryListDTO.getName());
            holdView.flowView.addView(textView);
            // Copies the loop index so the anonymous listener can capture it. For example, tapping
            // the third name in row 2 calls onItemClick(2, 2).
            final int finalI = i;
            // getChildAt(i) is the view just added, because the layout was emptied and children
            // are added in index order.
            holdView.flowView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until a listener is set. The field is read at click time, so
                    // a listener set after binding still gets the taps.
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(position, finalI);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * 定义点击事件接口
     */
    public interface OnItemClickListener{
        //groupPosition父条目  childPosition子条目
        void onItemClick(int groupPosition, int childPosition);
    }
    public OnItemClickListener itemClickListener;
    /**
     * 给外部设置监听事件
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
