/*
 * Lists the user's companies with a name, a status icon and an enterprise icon. Each row that is
 * not the main company offers a set-as-main action. Tapping that action passes the row's Company
 * to ChangeListener, and the caller decides what happens next. mainResource "0" marks the main
 * company. The tap only fires for the value "1".
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class SwitchAdapter extends RecyclerView.Adapter<SwitchAdapter.SwitchHolder> {

    private Context context;
    private List<Company> orgnazations;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor and called without a null check, so it must not be null.
     */
    private ChangeListener listener;


    public SwitchAdapter(Context context, List<Company> orgnazations, ChangeListener changeListener) {
        this.context = context;
        this.listener = changeListener;
        this.orgnazations = orgnazations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SwitchHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_switch_homecompany, viewGroup, false);
        return new SwitchHolder(view);
    }

    @Override
    public void onBindViewHolder(SwitchHolder swtichHolder, int i) {
        final Company orgnazation = orgnazations.get(i);
        swtichHolder.tvCompanyName.setText(orgnazation.getResourceName());
        // The status icon is chosen by OrgnazationAdapter.getResourceId from the attest status
        // together with the company type.
        swtichHolder.imgStatus.setImageResource(OrgnazationAdapter.getResourceId(orgnazation.getAttestStatus(),orgnazation.getType()));
        if (orgnazation.getMainResource().equals("0")){
            swtichHolder.imgEnterprise.setImageResource(R.drawable.icon_main_enterprise);
            // INVISIBLE rather than GONE keeps the button's space, so the main company's row lines
            // up with the others.
            swtichHolder.tvSetMainEnterprise.setVisibility(View.INVISIBLE);
        }else{
            swtichHolder.imgEnterprise.setImageResource(R.drawable.icon_enterprise_certificate);
            swtichHolder.tvSetMainEnterprise.setVisibility(View.VISIBLE);
        }
        // Replaced on every bind so the captured company matches the row's current position.
        swtichHolder.tvSetMainEnterprise.setOnClickListener( new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(final View v) {
                // Only "1" triggers the change. A mainResource other than "0" or "1" still shows
                // the button, but a tap does nothing.
                if (orgnazation.getMainResource().equals("1")){
                    listener.onHomeCompanyChanged(orgnazation);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orgnazations.size();
    }

    public interface ChangeListener {
        void onHomeCompanyChanged(Company company);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class SwitchHolder extends RecyclerView.ViewHolder {
        public ImageView imgEnterprise;
        public TextView tvCompanyName;
        public ImageView imgStatus;

        public TextView tvSetMainEnterprise;

        public SwitchHolder(@NonNull View itemView) {
            super(itemView);
            imgEnterprise = itemView.findViewById(R.id.imgEnterprise);
            tvCompanyName = itemView.findViewById(R.id.textName);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            tvSetMainEnterprise = itemView.findViewById(R.id.textSetting);
        }
    }
}
