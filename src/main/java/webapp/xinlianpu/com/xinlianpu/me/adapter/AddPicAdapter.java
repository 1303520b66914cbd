/*
 * Shows an editable grid of picture attachments followed by one trailing add tile. Items are read
 * from the list passed in, whose reference is kept, so a deletion made here changes that same
 * list. The type given at construction chooses which attachment class each item is cast to when
 * its URL is read. Tapping the add tile only calls the listener; the adapter itself never adds
 * items, so any new picture must be put into the list from outside.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceDetailBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 添加图片
 */
public class AddPicAdapter extends RecyclerView.Adapter<AddPicAdapter.ViewHolder> {

    /**
     * Values for the type argument; any other value leaves each picture's URL null when it is
     * bound.
     */
    public static final int HONORPIC=1;//荣誉照片
    public static final int SERVICEPIC=2;//产品服务照片

    private Context context;
    private List<Object> beans;
    private addPicListner listner;
    private int type;
    /**
     * The raw List parameter is stored as List<Object>; its items must match the class chosen by
     * type, or the cast in onBindViewHolder throws ClassCastException.
     */
    public AddPicAdapter(Context context, List beans,int type,addPicListner listner) {
        this.context = context;
        this.beans = beans;
        this.type = type;
        this.listner = listner;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the trailing add tile (type 0); every lower
        // position is a picture (type 1). Example: with 3 pictures, positions 0 to 2 return 1 and
        // position 3 returns 0.
        return position==beans.size()?0:1;
    }

    @Override
    public AddPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 inflates the add-tile layout; type 1 inflates the picture layout.
        if(viewType==0) {
           view = LayoutInflater.from(context).inflate(R.layout.item_add_pic, parent, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_company_honor_pic, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(position==beans.size()) {
            // The add tile gets a rounded rectangle in blue_232972; the null check lets the
            // adapter work without an add listener.
            holder.bg_ll.setBackground(UIUtils.getRoundRectDrawable(context, 0, R.color.blue_232972,false,1));
            holder.bg_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listner!=null)
                        listner.addPic();
                }
            });
        }else {
            Object bean=beans.get(position);
            String url=null;
            // Reads the URL through the attachment class matching type; an unmatched type passes
            // null to the image loader.
            switch (type){
                case HONORPIC:
                    CompanyHonorDetailBean.AttachmentListBean honorBean=(CompanyHonorDetailBean.AttachmentListBean)bean;
                    url=honorBean.getUrl();
                    break;
                case SERVICEPIC:
                    CompanyServiceDetailBean.AttachmentListBean serviceBean=(CompanyServiceDetailBean.AttachmentListBean)bean;
                    url=serviceBean.getUrl();
                    break;
            }
            ImageLoadUitls.loadHeaderImage(holder.logo_iv,url);
            holder.delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item from the shared list, then rebinds all rows so the pictures
                    // after it and the add tile pick up their new positions.
                    beans.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, so an empty list still shows exactly one item.
        return beans.size()+1;
    }

    /**
     * Every holder looks up all three views whatever its layout; onBindViewHolder touches only
     * bg_ll on the add tile, and only logo_iv and delete_iv on pictures.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo_iv;
        private ImageView delete_iv;
        private LinearLayout bg_ll;


        public ViewHolder(View itemView) {
            super(itemView);
            logo_iv = (ImageView)itemView.findViewById(R.id.logo_iv);
            delete_iv = (ImageView)itemView.findViewById(R.id.delete_iv);
            bg_ll = (LinearLayout)itemView.findViewById(R.id.bg_ll);
        }
    }

    /**
     * Implemented by the host to react when the add tile is tapped.
     */
    public interface addPicListner{
        void addPic();
    }
}
