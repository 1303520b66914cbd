/*
 * Shows product sources as selectable text chips that report their id to a listener when tapped.
 * setList copies the beans into the adapter's own list. onBindViewHolder styles each chip from its
 * bean's clicked flag through showClicked. A tap flips that flag, restyles the chip and calls
 * onFromItemClick with the bean's id. Each tap changes only its own bean, so several chips can be
 * selected at once. Taps do nothing until a listener is set through setFromClickListener.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.entity.ProductSourceListBean;

public class ProductsFromAdapter extends RecyclerView.Adapter<ProductsFromAdapter.ViewHolder> {
    /**
     * The clicked flags live on these beans, so selections survive rebinding and scrolling until
     * setList replaces the beans.
     */
    List<ProductSourceListBean> list=new ArrayList<>();
    private Context context;
    public ProductsFromAdapter.OnFromClickListener  itemClickListener;



    public ProductsFromAdapter(Context context) {
        this.context = context;

    }


    /**
     * Null or empty input keeps the existing chips and their selections.
     */
    public void setList(List<ProductSourceListBean> list) {
        if(list!=null && list.size()>0) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public ProductsFromAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_category, null);
        return new ProductsFromAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsFromAdapter.ViewHolder holder, final int position) {
        // The text colour and background follow the bean's selected flag on bind and on click.
        holder.mTv.setText(list.get(position).getName());
        showClicked(holder.mTv, list.get(position).isClicked());
        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when no listener is set or the id is empty or null, and then
                // the flag and styling stay as they were.
                if(itemClickListener!=null && !TextUtils.isEmpty(list.get(position).getId())){
                    if(list.get(position).isClicked()){//已选中，取消选中
                        showClicked(holder.mTv, false);
                        list.get(position).setClicked(false);
                    }else{
                        //选中状态
                        showClicked(holder.mTv, true);
                        list.get(position).setClicked(true);
                    }
                    // The listener gets the same id for both select and deselect, so it has to
                    // track the toggle itself. For example, two taps on one chip call
                    // onFromItemClick twice with that id, first selecting the chip and then
                    // deselecting it.
                    itemClickListener.onFromItemClick(list.get(position).getId());


                }
            }
        });


    }


    /** The red frame of a chosen chip, or the grey of one not chosen. */
    private void showClicked(TextView tv, boolean clicked) {
        tv.setTextColor(context.getResources().getColor(clicked ? R.color.red_941a43 : R.color.text_gray_bf));
        tv.setBackground(context.getResources().getDrawable(clicked ? R.drawable.bg_button_line_red : R.drawable.bg_buttona));
    }

    @Override
    public int getItemCount() {
        if(list!=null) {
            return list.size();
        }else{
            return 0;
        }
    }




    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);

            mTv=(TextView)itemView.findViewById(R.id.item_home_name);
        }
    }



    /**
     * The click handler reads this field at tap time, so a new listener also applies to rows that
     * are already bound.
     */
    public void setFromClickListener(ProductsFromAdapter.OnFromClickListener itemClickListener){
        this.itemClickListener=itemClickListener;

    }

    public interface OnFromClickListener{
        void onFromItemClick( String id);

    }

}
