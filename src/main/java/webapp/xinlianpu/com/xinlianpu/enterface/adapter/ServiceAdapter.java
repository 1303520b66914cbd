/*
 * Shows a list of parent service categories, each with a header row and a nested RecyclerView of
 * child services that can be checked. Each bind builds a fresh ChildServiceCheckAdapter over the
 * parent's child list, so check state lives in the ChildServiceBean objects themselves.
 * getAllSelected later walks those same objects to collect every checked child. The open flag on
 * each parent bean decides whether its nested list is shown, and tapping the header flips that
 * flag and the view together. The language type should be set before binding, since it picks the
 * Chinese or English name for headers and children.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceCapbilityBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MasterEditActivity;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ServiceCapbilityBean> servicesBeans;

    /**
     * Compared with MasterEditActivity.TAG_CN, and any other value shows English names. It is 0
     * until setLanguageType is called, and changing it does not rebind rows by itself.
     */
    private int languageType;

    public ServiceAdapter(Context context, ArrayList<ServiceCapbilityBean> services) {
        this.context = context;
        this.servicesBeans = services;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_service_ability, null);
        ServiceHolder holder = new ServiceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ServiceHolder holder, final int i) {

        final ServiceCapbilityBean bean = servicesBeans.get(i);
        if (languageType == MasterEditActivity.TAG_CN) {

            holder.tvParentName.setText(Utils.checkNotNull(bean.getName()));
        } else {

            holder.tvParentName.setText(Utils.checkNotNull(bean.getNameEn()));
        }

        // A new child adapter is made on every bind, so the nested list always reflects this
        // parent's child list and the current language type.
        ChildServiceCheckAdapter adapter = new ChildServiceCheckAdapter(context, bean.getChildService());
        adapter.setLaunguegeType(languageType);
        holder.listChilds.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The divider decoration is added only once per nested list, so a rebound holder keeps a
        // single decoration.
        if (holder.listChilds.getItemDecorationCount() == 0) {
            holder.listChilds.addItemDecoration(new DeviderDecoration(context, R.color.gray_EEE,
                    (int) context.getResources().getDimension(R.dimen.dimen_2dp)));
        }
        holder.listChilds.setItemAnimator(new DefaultItemAnimator());
        holder.listChilds.setAdapter(adapter);

        // Visibility and the arrow icon are restored from the bean on each bind, so a recycled
        // holder never keeps the expanded state of the row it showed before.
        if (bean.isOpen()) {
            holder.listChilds.setVisibility(View.VISIBLE);
            holder.imgIndicator.setImageResource(R.drawable.icon_arrow_up);
        } else {
            holder.listChilds.setVisibility(View.GONE);
            holder.imgIndicator.setImageResource(R.drawable.icon_arrow_down);
        }

        holder.linearNameParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header toggles only while the holder still sits at the position it was bound
                // for. The flag is written into the list item so the state survives later rebinds.
                // For example, with row 2 open, a tap sets servicesBeans[2] open to false, hides
                // the child list and shows the down arrow.
                if (holder.getLayoutPosition() == i) {

                    if (bean.isOpen()) {
                        servicesBeans.get(i).setOpen(false);
                        holder.listChilds.setVisibility(View.GONE);
                        holder.imgIndicator.setImageResource(R.drawable.icon_arrow_down);
                    } else {
                        servicesBeans.get(i).setOpen(true);
                        holder.listChilds.setVisibility(View.VISIBLE);
                        holder.imgIndicator.setImageResource(R.drawable.icon_arrow_up);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return servicesBeans.size();
    }

    /**
     * Collects checked children parent by parent, in list order, and returns an empty list when
     * nothing is checked. Collapsed parents are included too, since it reads the beans rather than
     * the views.
     */
    public ArrayList<ServiceCapbilityBean.ChildServiceBean> getAllSelected() {

        ArrayList<ServiceCapbilityBean.ChildServiceBean> mAllChoiced = new ArrayList<>();

        for (ServiceCapbilityBean bean : servicesBeans) {
            for (ServiceCapbilityBean.ChildServiceBean child : bean.getChildService()) {
                if (child.isCheck()) {
                    mAllChoiced.add(child);
                }
            }
        }
        return mAllChoiced;
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {

        public LinearLayout linearNameParent;
        public TextView tvParentName;
        public ImageView imgIndicator;
        public RecyclerView listChilds;

        public ServiceHolder(View view) {
            super(view);

            linearNameParent = (LinearLayout) view.findViewById(R.id.linearNameParent);
            tvParentName = (TextView) view.findViewById(R.id.tvParentName);
            imgIndicator = (ImageView) view.findViewById(R.id.imgIndicator);
            listChilds = (RecyclerView) view.findViewById(R.id.listChild);
        }
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }
}
