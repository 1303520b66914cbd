/*
 * Backs a ListView of plain text records whose rows open a swipe menu with a delete action, plus
 * an edit icon. Row views are recycled through the view-holder tag. Both actions close the swipe
 * menu at once, then hand the row position to the DeleteAction listener, which does the actual
 * deleting or editing.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * 抽屉侧滑菜单ListView的适配器
 */
public class SimpleSwipAdapter extends BaseAdapter {

    private Context context;
    private List<String> datas;
    private LayoutInflater inflater;

    /**
     * Must be set through setLinstener before any row is tapped, since the click handlers call it
     * without a null check.
     */
    private DeleteAction linstener;

    public void setLinstener(DeleteAction linstener) {
        this.linstener = linstener;
    }

    public SimpleSwipAdapter(Context context, List<String> datas) {

        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already carries its holder as the tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView != null) {

            holder  = (ViewHolder) convertView.getTag();
        } else {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_record_master, parent, false);

            holder.tvContent = (TextView) convertView.findViewById(R.id.tvRecord);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipeView);
            holder.imgEdit = (ImageView) convertView.findViewById(R.id.imgEdit);
            convertView.setTag(holder);
        }

        holder.tvContent.setText(Utils.checkNotNull(datas.get(position)));

        // Listeners are replaced on every call so a recycled row reports its current position, not
        // the one it was first created for.
        final ViewHolder finalHolder = holder;
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is closed before the callback so the row is back in its resting state
                // if the listener removes or changes the item.
                finalHolder.swipeMenuLayout.quickClose();
                linstener.onDelete(position);
            }
        });


        holder.imgEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finalHolder.swipeMenuLayout.quickClose();
                linstener.onEdit(position);
            }
        });

        return convertView;
    }

    public class ViewHolder {

        public TextView tvContent;
        public TextView tvDelete;
        public ImageView imgEdit;
        public SwipeMenuLayout swipeMenuLayout;
    }

    public interface DeleteAction {
        void onDelete(int pos);
        void onEdit(int pos);
    }
}
