/*
 * Spinner adapter that draws each item in 12sp text and colours the item at the stored selected
 * index differently from the rest.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 *类描述  任务板块筛选Spinner适配器
 */
public class MatrixConditionAdapter extends ArrayAdapter {
    /**
     * Starts at 0, so the first item is highlighted until setSelected is called.
     */
    private int selected;

    public MatrixConditionAdapter(Context context, int resourceId, int textViewResourceId, List objects) {
        super(context, resourceId, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // The row layout must contain a TextView with id android.R.id.text1, because that view is
        // looked up here for styling.
        TextView tv = v.findViewById(android.R.id.text1);
        tv.setTextSize(12);
        if(position == selected){
            tv.setTextColor(getContext().getResources().getColor(R.color.blue_232677));
        }else{
            tv.setTextColor(getContext().getResources().getColor(R.color.text_black_666));
        }
        return v;
    }

    /**
     * Only stores the index; rows take the new colour the next time getView runs for them.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
