/*
 * Lists shareholder-right entries from plain strings. Each row shows a logo chosen by its
 * position, a fixed name, and a program line formatted with the entry's string. setList swaps in
 * the caller's list by reference. onBindViewHolder maps rows 0, 1 and 2 to three drawables through
 * the TYPE_ constants.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;

public class StockholderRightAdapter extends RecyclerView.Adapter<StockholderRightAdapter.ViewHolder> {

    /**
     * These constants are compared with the adapter position in onBindViewHolder. They are not
     * used as view types.
     */
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TOW = 1;
    private static final int TYPE_THREE = 2;

    private Context context;
    private List<String> list;

    public StockholderRightAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
    }

    public void setList(List<String> list) {
        // The caller's list is kept by reference. Passing null makes getItemCount return 0.
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_stockholder_right,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String bean =list.get(position);

        // the logo depends only on the row position
        switch (position){
            // A row at position 3 or later matches no case, so its recycled holder keeps whatever
            // logo it showed last.
            case TYPE_ONE:
                holder.mIvLogo.setImageResource(R.drawable.shareholder_vote);
                break;
            case TYPE_TOW:
                holder.mIvLogo.setImageResource(R.drawable.decision);
                break;
            case TYPE_THREE:
                holder.mIvLogo.setImageResource(R.drawable.capital_expend);
                break;
        }
        // Every row gets the same name text, whatever its entry.
        holder.mTvName.setText(context.getString(R.string.dan_detail_product_shareholder_vote));
        // String.format puts the entry string into the format specifier of the
        // dan_detail_product_program string.
        holder.mTvProgram.setText(String.format(context.getString(R.string.dan_detail_product_program),bean));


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
        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvProgram;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo_stockholder_rightt);
            mTvName  = (TextView) itemView.findViewById(R.id.tv_name_stockholder_right);
            mTvProgram  = (TextView) itemView.findViewById(R.id.tv_program_stockholder_right);
        }
    }

}
