/*
 * Renders menu entries shown above the indexed contact list as a header block, each with a title,
 * an icon resource and a count badge. The title, index title and entries go straight to
 * IndexableHeaderAdapter, which drives creation and binding of these rows.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.MenuEntity;

public class GroupMenuHeaderAdapter extends IndexableHeaderAdapter<MenuEntity> {

    private static final int TYPE = 1;
    private Context context;

    public GroupMenuHeaderAdapter(Context context,String title, String indexTitle, List<MenuEntity> datas) {
        super(title, indexTitle, datas);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.header_contact_menu, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, MenuEntity entity) {
        VH vh = (VH) holder;
        vh.tv.setText(entity.getMenuTitle());
        vh.img.setImageResource(entity.getMenuIconRes());
        // The badge is hidden for zero or negative counts. Its text is still set either way, so a
        // count of 3 shows "3" and a count of 0 sets "0" on a hidden view.
        if(entity.getFriendNumber()>0){
            vh.tv_number.setVisibility(View.VISIBLE);
        }else{
            vh.tv_number.setVisibility(View.GONE);
        }
        vh.tv_number.setText(entity.getFriendNumber()+"");
    }

    /**
     * Every header row reports the same view type, 1.
     */
    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView img;
        private TextView tv_number;
        public VH(View itemView) {
            super(itemView);
            tv = ((TextView) itemView.findViewById(R.id.tv_title));
            img = itemView.findViewById(R.id.img);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
