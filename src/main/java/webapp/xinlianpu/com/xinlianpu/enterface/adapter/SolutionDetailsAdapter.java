/*
 * Shows the attachment image of each solution model and opens it on tap. showVueImage routes a URL
 * by the file type words it contains: document types go to PDFActivity and image types to
 * ShowVueImageActivity. Any other URL, or an empty one, only shows a toast.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModeDetailsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ShowVueImageActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.vue.PDFActivity;

public class SolutionDetailsAdapter extends RecyclerView.Adapter<SolutionDetailsAdapter.SolutionHolder> {

    private Context context;
    private List<SolutionModeDetailsBean.SolutionData.SolutionModel> list;


    public SolutionDetailsAdapter(Context context, List<SolutionModeDetailsBean.SolutionData.SolutionModel> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the list reference only; no notify call is made here.
     */
    public void setList(List<SolutionModeDetailsBean.SolutionData.SolutionModel> list) {
        this.list = list;
    }

    @Override
    public SolutionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_solution_details_adapter, parent, false);
        SolutionHolder holder = new SolutionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SolutionHolder holder, final int i) {

        // Glide shows the default drawable while loading and again if loading fails.
        if (!TextUtils.isEmpty(list.get(i).getAttachmentUrl())) {
            GlideApp.with(context)
                    .load(list.get(i).getAttachmentUrl())
                    .error(R.drawable.img_default)
                    .placeholder(R.drawable.img_default)
                    .into(holder.mIv);

        } else {
            // A row with no URL drops the image and click listener of an earlier binding.
            GlideApp.with(context).clear(holder.mIv);
            holder.mIv.setImageDrawable(null);
            holder.mIv.setOnClickListener(null);
            return;
        }

        // The click reads the URL from the list at tap time and passes an empty title.
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVueImage(list.get(i).getAttachmentUrl(), "");
            }
        });

    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void showVueImage(String url, String name) {
        // A null or empty URL shows the empty-URL toast instead of starting anything.
        if (!TextUtils.isEmpty(url)) {

            // Matching is by substring anywhere in the URL, not by extension, and document types
            // are tested first. For example "files/plan.docx" contains "doc" and opens
            // PDFActivity, "img/a.png" opens the image viewer, and "clip.mp4" matches neither
            // group and shows the unsupported-type toast. A URL that contains both "pdf" and "png"
            // goes to PDFActivity.
            if (url.contains("pdf") || url.contains("doc") || url.contains("docx") || url.contains("xls") || url.contains("xlsx")
                    || url.contains("ppt") || url.contains("pptx") || url.contains("txt")) {

                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", name);
                context.startActivity(intent);

            } else if (url.contains("jpg") || url.contains("png") || url.contains("jpeg") || url.contains("bmp")) {

                Intent intent = new Intent(context, ShowVueImageActivity.class);
                intent.putExtra("vueImageUrl", url);
                context.startActivity(intent);

            } else {

                ToastUtils.showShort(context.getResources().getString(R.string.not_supported_file_type));
            }

        } else {

            ToastUtils.showShort(context.getResources().getString(R.string.empty_file_url));

        }

    }


    public class SolutionHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;

        public SolutionHolder(View view) {
            super(view);

            mIv = view.findViewById(R.id.iv_solution_image);
        }
    }
}
