/*
 * Lists home page categories from two parallel string lists, titles and types, where index i of
 * each describes the same row. Each row shows its title, and a tap opens NewsListActivity with
 * that row's type, its title and the resourceId shared by the whole adapter.
 */
package webapp.xinlianpu.com.xinlianpu.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsListActivity;

public class HomeClassificationAdapter extends RecyclerView.Adapter<HomeClassificationAdapter.ViewHolder> {
    private Context context;
    private List<String> titleList;
    private List<String> typeList;
    private LayoutInflater inflater;
    private String resourceId;

    /**
     * typeList must be at least as long as titleList, because the row count comes from titleList
     * and binding reads typeList at the same index.
     */
    public HomeClassificationAdapter(Context context, List<String> titleList, List<String> typeList, String resourceId) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.titleList = titleList;
        this.typeList = typeList;
        this.resourceId = resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_home_classification, parent, false);
        ViewHolder holder = new ViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String title = titleList.get(position);
        final String type = typeList.get(position);
        holder.name.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always null here, and every row passes the same
                // resourceId given to the constructor.
                NewsListActivity.open(context, type, null, title,resourceId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
