/*
 * Shows star levels as selectable text chips, each of which toggles its own selected state and
 * reports its id to a listener. setList copies StarLevelListBean items into the adapter's list.
 * Binding applies showClicked according to each bean's clicked flag. A tap inverts the flag,
 * restyles the chip and calls onStarsItemClick. Any number of chips can be selected together,
 * because one tap changes only its own bean. Taps have no effect until setStarsClickListener has
 * set a listener.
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
import webapp.xinlianpu.com.xinlianpu.dan.entity.StarLevelListBean;

public class ProductsStarsAdapter extends RecyclerView.Adapter<ProductsStarsAdapter.ViewHolder> {
    /**
     * Selection state is kept on these beans, so a chip rebound after scrolling shows the same
     * styling.
     */
    List<StarLevelListBean> list=new ArrayList<>();
    private Context context;
    public OnStarsClickListener  itemClickListener;



    public ProductsStarsAdapter(Context context) {
        this.context = context;

    }


    /**
     * Passing null or an empty list keeps the existing chips and whatever is selected among them.
     */
    public void setList(List<StarLevelListBean> list) {
        if(list!=null && list.size()>0) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public ProductsStarsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_category, null);
        return new ProductsStarsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsStarsAdapter.ViewHolder holder, final int position) {
        // Bind sets the text and the styling that matches the bean's clicked flag.
        holder.mTv.setText(list.get(position).getName());
        // Styling is reapplied on every bind because a recycled holder may still show another
        // chip's selected look.
        showClicked(holder.mTv, list.get(position).isClicked());
        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, or an id that is empty or null, a tap leaves the flag and
                // styling unchanged.
                if(itemClickListener!=null && !TextUtils.isEmpty(list.get(position).getId())){
                    if(list.get(position).isClicked()){//已选中，取消选中
                        showClicked(holder.mTv, false);
                        list.get(position).setClicked(false);
                    }else{
                        //选中状态
                        showClicked(holder.mTv, true);
                        list.get(position).setClicked(true);
                    }
                    // The id is reported after the flag changes, so a listener that reads
                    // isClicked on the beans sees the new state. Tapping an unselected chip sets
                    // its flag to true and then reports its id.
                    itemClickListener.onStarsItemClick(list.get(position).getId());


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
     * The field is read on each tap, so replacing the listener also affects rows that are already
     * bound.
     */
    public void setStarsClickListener( OnStarsClickListener  itemClickListener){
        this.itemClickListener=itemClickListener;

    }

    public interface OnStarsClickListener{
        void onStarsItemClick( String id);

    }


}
