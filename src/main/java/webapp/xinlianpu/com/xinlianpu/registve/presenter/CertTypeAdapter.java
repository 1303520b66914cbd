/*
 * Shows the ID types as a single-choice list of radio buttons, and keeps the chosen index in the
 * adapter instead of in the views. Each bind sets every button's checked state from selected. A
 * click updates selected and then redraws the whole list, so only one row stays checked. The
 * caller reads the choice through getPostion.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.registve.model.IdType;

//证件类型Adapter
public class CertTypeAdapter extends RecyclerView.Adapter<CertTypeAdapter.TypeHolder> {

    private Context context;
    private ArrayList<IdType> datas;
    private LayoutInflater inflater;
    /**
     * Index of the chosen row, which starts at 0, so the first type is checked before any click;
     * -1 means nothing is chosen.
     */
    private int selected;
    private int formerSelected;

    public CertTypeAdapter(Context context, ArrayList<IdType> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_certtype, parent, false);
        return new TypeHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder typeHolder, final int position) {

        typeHolder.rbOption.setText(datas.get(position).getMessage());

        // Checked state is set on every bind because holders are reused, and a recycled button may
        // still show an old state.
        if (position == selected) {
            typeHolder.rbOption.setChecked(true);
        } else {
            typeHolder.rbOption.setChecked(false);
        }

        typeHolder.rbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button has already applied the click when this runs, so isChecked shows the
                // state after the click.
                if (typeHolder.rbOption.isChecked()) {
                    selected = position;
                } else {
                    selected = -1;
                }
                // The full redraw clears the check from the row that was chosen before.
                specialUpdate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the selected row index, or -1 after a row has been cleared.
     */
    public int getPostion() {
        return selected;
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        public RadioButton rbOption;

        public TypeHolder(View v) {
            super(v);
            rbOption = v.findViewById(R.id.rbIDCard);
        }
    }

    private void specialUpdate() {
        // new Handler() uses the looper of the calling thread, here the main thread from the
        // click, and posting delays the redraw until after the click handler returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
