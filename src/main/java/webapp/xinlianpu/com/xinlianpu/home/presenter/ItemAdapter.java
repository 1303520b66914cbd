/*
 * Supplies the tag views for a FlowLayout from a list of ReleaseItem entries. getView builds one
 * view per item showing its dictdata name, with a delete icon shown or hidden by the showDelete
 * flag. onSelected and unSelected recolour the tag text white or grey as the tag's selection
 * changes.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.ReleaseItem;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.FlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagAdapter;

public class ItemAdapter extends TagAdapter<ReleaseItem> {
    private List<ReleaseItem> mTags;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by getView each time it builds a tag view, so changing it does not alter tag views that
     * were already built.
     */
    private boolean showDelete;

    public ItemAdapter(List<ReleaseItem> datas, Context ctx) {
        super(datas);
        mTags = datas;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Clears and refills the list object given to the constructor rather than swapping in a new
     * one, then notifies the layout. Passing that same list object in leaves it empty, because
     * clear runs before addAll copies from it.
     */
    public void setData(List<ReleaseItem> data) {
        mTags.clear();
        mTags.addAll(data);

        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, ReleaseItem tag) {

        View v = inflater.inflate(R.layout.flowlayout_tag_withoutdelete, parent, false);
        TextView text = v.findViewById(R.id.tvTag);
        text.setText(tag.getDictdataName());
        ImageView imgDelete = v.findViewById(R.id.imgDelete);
        if(showDelete){
            imgDelete.setVisibility(View.VISIBLE);
        }else{
            imgDelete.setVisibility(View.GONE);
        }
        return v;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        // Calls the base handling first, then turns the label white to mark the selected tag;
        // unSelected restores the grey text colour the same way.
        TextView text = (TextView) view.findViewById(R.id.tvTag);
        text.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        TextView text = (TextView) view.findViewById(R.id.tvTag);
        text.setTextColor(context.getResources().getColor(R.color.text_black_666));
    }
}
