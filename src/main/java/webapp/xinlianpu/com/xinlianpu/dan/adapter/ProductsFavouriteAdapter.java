/*
 * Shows a user's favourite products as rows with a logo, a name and a sphere name, and opens the
 * product detail screen for the row that is tapped. The caller fills the adapter through setList,
 * which copies the beans into the adapter's own list. onBindViewHolder reads that list by
 * position, and getItemCount reports its size. Glide loads each logo into the row's image view,
 * using the adapter's context.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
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
import webapp.xinlianpu.com.xinlianpu.dan.entity.InterestListBean;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DanProductDetailActivity;

public class ProductsFavouriteAdapter extends RecyclerView.Adapter<ProductsFavouriteAdapter.ViewHolder> {
    /**
     * The adapter owns this list, and setList copies into it, so later changes to the caller's
     * list do not show here.
     */
    List<InterestListBean> list=new ArrayList<>();
    private Context context;




    public ProductsFavouriteAdapter(Context context) {
        this.context = context;

    }


    /**
     * A null or empty argument leaves the current rows in place, so this cannot empty the adapter.
     * The caller must refresh the RecyclerView itself after calling this.
     */
    public void setList(List<InterestListBean> list) {
        if(list!=null && list.size()>0) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so the item layout's root layout params are not
        // resolved against the RecyclerView parent.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_favourite_pro, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getLogoUrl()).into(holder.favouriteImg);
        holder.favouriteTitle.setText(list.get(position).getName());
        holder.tvIndusty.setText(list.get(position).getSphereName());
        holder.itemFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // The bean is looked up again at tap time, using the position captured when the
                // row was bound.
                DanProductDetailActivity.startActivity(context,list.get(position).getId());

            }
        });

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
        LinearLayout itemFavourite;
        ImageView favouriteImg;
        TextView favouriteTitle;
        TextView tvIndusty;

        public ViewHolder(View itemView) {
            super(itemView);

            itemFavourite=(LinearLayout)itemView.findViewById(R.id.itemFavourite);
            favouriteImg=(ImageView) itemView.findViewById(R.id.favouriteImg);
            favouriteTitle=(TextView) itemView.findViewById(R.id.favouriteTitle);
            tvIndusty=(TextView) itemView.findViewById(R.id.tvIndusty);





        }
    }






}
