/*
 * Shows a list of outside companies, one name per row, and opens MatrixAcitivity for the tapped
 * company, passing its id under the "resourceId" extra. Data enters only through setList, which
 * replaces the adapter's own list; binding then reads rows from that list by position.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.OutCompanyBean;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixAcitivity;

public class OutCompanyAdapter extends RecyclerView.Adapter<OutCompanyAdapter.FriendListViewHoder> {
    /**
     * Owned by the adapter and filled only by setList, so later changes to the list a caller
     * passed in do not show here.
     */
    private List<OutCompanyBean.OutCompanyListBean> companyBeanList = new ArrayList<>();
    private Context context;

    public OutCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FriendListViewHoder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_out_company_item, viewGroup, false);
        return new FriendListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final FriendListViewHoder friendListViewHoder, final int position) {
        final OutCompanyBean.OutCompanyListBean bean = companyBeanList.get(position);
        friendListViewHoder.out_company_name.setText(bean.getResourceName());
        // The listener is replaced on every bind and captures the bean for this position, so a
        // recycled holder always opens the company it currently shows.
        friendListViewHoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MatrixAcitivity.class);
                intent.putExtra("resourceId", bean.getRourceId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyBeanList.size();
    }


    /**
     * Copies the given items instead of keeping the reference. No notify call is made here, so the
     * caller must refresh the adapter before the rows redraw. A null list makes addAll throw.
     */
    public void setList(List<OutCompanyBean.OutCompanyListBean> list) {
        companyBeanList.clear();
        companyBeanList.addAll(list);
    }

    public class FriendListViewHoder extends RecyclerView.ViewHolder {
        private TextView out_company_name;

        public FriendListViewHoder(View view) {
            super(view);
            out_company_name = view.findViewById(R.id.out_company_name);


        }
    }
}
