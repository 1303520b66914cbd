/*
 * Binds a list of certificate records into cards that show a title, a background image, an
 * authorized icon and a state text. Each element of data is checked by class: a PersonalCert picks
 * its title and background from its type code, and an EnterpriseCert always gets the
 * virtual-enterprise title and background. For both, the status decides the icon and the state
 * text, using the same rules. Each row uses the item_certificate_public layout, and strings come
 * from the context passed in.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.registve.model.EnterpriseCert;
import webapp.xinlianpu.com.xinlianpu.registve.model.PersonalCert;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

//证书列表Adapter
public class CertAdapter extends RecyclerView.Adapter<CertAdapter.CertHolder> {

    private int type;

    private Context context;

    /**
     * Holds mixed objects; only PersonalCert and EnterpriseCert get a title and status, and any
     * other object gets a null title and status 0.
     */
    private ArrayList<Object> data;

    private LayoutInflater inflater;

    public CertAdapter(int type, Context context, ArrayList<Object> data) {
        this.type = type;
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_certificate_public, parent, false);
        return new CertHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CertHolder holder, int position) {
        Object certObject = data.get(position);
        // Stays null when no branch sets it, and setText(null) then leaves the label empty.
        String typeString = null;
        //认证状态
        int typeStatus = 0;
        if (certObject instanceof PersonalCert) {//个人认证
            PersonalCert model = (PersonalCert) certObject;
            // This local type, read from the record, hides the adapter's type field inside this
            // branch.
            int type = model.getType();

            // Only codes 0, 3 and 6 are mapped; any other code leaves the title null and sets no
            // background.
            switch (type) {
                case 0://个人认证
                    typeString = context.getString(R.string.text_certification_personal);

                    holder.relaBg.setImageResource(R.drawable.bg_certificate_personal);
                    break;
                case 3://志愿者认证
                    typeString = context.getString(R.string.text_certification_volenteer);

                    holder.relaBg.setImageResource(R.drawable.bg_certificate_volunteer);
                    break;
                case 6://企业认证
                    typeString = context.getString(R.string.text_certification_enterprise);

                    holder.relaBg.setImageResource(R.drawable.bg_certificate_liecense);
                    break;
                default:
                    break;
            }
            // Status is read for every PersonalCert, whether or not its type code was mapped.
            typeStatus = model.getStatus();
        } else if (certObject instanceof EnterpriseCert) {
            EnterpriseCert model = (EnterpriseCert) certObject;

            typeString = context.getString(R.string.text_virturl_enterprise);

            //虚拟企业认证
            holder.relaBg.setImageResource(R.drawable.bg_virturl_company);

            typeStatus = model.getStatus();
        }

        holder.textCertType.setText(typeString);
        // Only status 1 gets the authorized icon; 0, 2 and any other value get the unauthorized
        // icon.
        holder.imgAuth.setImageResource(typeStatus == 1 ? R.drawable.icon_authorized : R.drawable.icon_unauthorized);
        String authState = null;
        // Statuses outside 0 to 2 leave authState null, so the state text is cleared.
        switch (typeStatus) {
            case 0:
                authState = context.getString(R.string.text_get_authorized);
                break;
            case 1:
                authState = context.getString(R.string.text_has_authorized);
                break;
            case 2:
                // This case has no break, but it falls into default, which only breaks, so the
                // result is the same.
                authState = context.getString(R.string.text_get_authorized_agin);
            default:
                break;
        }
        holder.textState.setText(authState);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CertHolder extends RecyclerView.ViewHolder {

        //认证类型
        public TextView textCertType;
        /**
         * The card background view (bgCertType) that the bind step sets from the certificate kind.
         */
        public EaseImageView relaBg;

        private ImageView imgAuth;

        private TextView textState;

        public CertHolder(@NonNull View itemView) {
            super(itemView);

            relaBg = itemView.findViewById(R.id.bgCertType);

            textCertType = itemView.findViewById(R.id.textType);

            imgAuth = itemView.findViewById(R.id.imgAuth);

            textState = itemView.findViewById(R.id.textState);


        }
    }
}
