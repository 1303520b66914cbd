/*
 * Shows service type names and forwards taps to a ServiceTypeLinstener supplied by the caller,
 * which decides what choosing a type does. Each row also shows or hides a right-hand divider
 * depending on its position.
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
import webapp.xinlianpu.com.xinlianpu.home.model.ServiceTypeModel;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder> {

    private List<ServiceTypeModel> models;
    private LayoutInflater inflater;
    private Context context;
    private ServiceTypeLinstener linstener;

    /**
     * Callback receiving the tapped model; it is attached to the name text view only, not to the
     * whole row.
     */
    public interface ServiceTypeLinstener {
        void onServiceClick(ServiceTypeModel model);
    }

    public ServiceTypeAdapter(Context context, List<ServiceTypeModel> models, ServiceTypeLinstener linstener) {
        this.context = context;
        this.models = models;
        this.linstener = linstener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_service_type, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceTypeModel model = models.get(position);
        holder.tvTypeName.setText(Utils.checkNotNull(model.getTypeName()));
        // The divider shows where position modulo 3 is 0 or 1 and hides where it is 2: positions
        // 0, 1, 3 and 4 show it, while 2 and 5 hide it. For position 0, (0 - 1) % 3 is -1 in Java,
        // so the second test is the one that matches.
        if ((position - 1 ) % 3 == 0|| position % 3 == 0) {//第一列 第二列
            holder.rightLine.setVisibility(View.VISIBLE);
        } else {
            holder.rightLine.setVisibility(View.GONE);
        }
        holder.tvTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linstener is not null-checked, so it must be non-null by the time any name is
                // tapped.
                linstener.onServiceClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTypeName;
        public View rightLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tvServiceName);
            rightLine = itemView.findViewById(R.id.rightLine);

        }
    }


}
