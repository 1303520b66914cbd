/*
 * Shows a single-choice list of companies and marks the chosen one with a check icon.
 * selectCompany holds the current choice. A row is checked when its resource id equals the chosen
 * company's id. Tapping a row first tells the optional ClickListener, then makes that company the
 * selection and rebinds every row so the check moves.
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
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class SwitchCompanyAdapter extends RecyclerView.Adapter<SwitchCompanyAdapter.OrgnazationHolder> {

    private Context context;
    private List<Company> orgnazations;
    private LayoutInflater inflater;
    private ClickListener clickListenner;
    /**
     * Null means no row is checked.
     */
    private Company selectCompany;

    /**
     * Does not refresh the list. The new choice shows on the next bind or notify.
     */
    public void setSelectCompany(Company selectCompany) {
        this.selectCompany = selectCompany;
    }

    public SwitchCompanyAdapter(Context context, List<Company> orgnazations) {
        this.context = context;
        this.orgnazations = orgnazations;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListenner(ClickListener clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public OrgnazationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_swtich_orgnazation, viewGroup, false);
        return new OrgnazationHolder(view);
    }

    @Override
    public void onBindViewHolder(OrgnazationHolder orgnazationHolder, int i) {
        final Company orgnazation = orgnazations.get(i);
        orgnazationHolder.tvOrgName.setText(Utils.checkNotNull(orgnazation.getResourceName()));
        // Matches on resource id rather than object identity. For example, a Company from a
        // different fetch with the same id as selectCompany is still checked.
        if (selectCompany!=null&&selectCompany.getResourceId().equals(orgnazation.getResourceId())){
            orgnazationHolder.select_iv.setVisibility(View.VISIBLE);
        }else{
            orgnazationHolder.select_iv.setVisibility(View.INVISIBLE);
        }
        orgnazationHolder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener is optional and may never be set. The selection below still updates
                // either way.
                if (clickListenner!=null)
                clickListenner.companyClick(orgnazation);
                selectCompany = orgnazation;
                // Rebinds all rows so the old row's check is hidden and the new row's check is
                // shown.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return orgnazations.size();
    }

    public interface ClickListener{
        void companyClick(Company company);
    }

    public static class OrgnazationHolder extends RecyclerView.ViewHolder {
        public TextView tvOrgName;
        private ImageView select_iv;

        public OrgnazationHolder(@NonNull View itemView) {
            super(itemView);
            tvOrgName = itemView.findViewById(R.id.textOrgName);
            select_iv = itemView.findViewById(R.id.select_iv);
        }
    }
}
