/*
 * Lists attached files by name and opens them on tap. A row gets a click handler only when its
 * file has a URL. The handler accepts only http or https URLs and hands them to showVueImage.
 * showVueImage picks a document viewer or an image viewer by substrings of the URL, or shows a
 * toast.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanDetailFileBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ShowVueImageActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.vue.PDFActivity;

public class OperationReportAdapter extends RecyclerView.Adapter<OperationReportAdapter.ViewHolder> {
    private Context context;
    private List<DanDetailFileBean> list;

    public OperationReportAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<DanDetailFileBean> list) {
        // Stores the caller's list without copying it or notifying the adapter; null is allowed
        // and counts as zero rows.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_collect_company, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DanDetailFileBean danDetailFileBean = list.get(position);
        // The reused row layout has a logo slot that file rows leave hidden.
        holder.mIvLogo.setVisibility(View.GONE);
        holder.mTvFileName.setText(danDetailFileBean.getFileName());
        if (!TextUtils.isEmpty(danDetailFileBean.getFileUrl())) {
            holder.mTvFileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Other schemes, such as a local path, only raise the URL error toast.
                    if (danDetailFileBean.getFileUrl().startsWith("http://") || danDetailFileBean.getFileUrl().startsWith("https://")) {
                        showVueImage(danDetailFileBean.getFileUrl(), danDetailFileBean.getFileName());
                    } else {
                        ToastUtils.showShort(context.getResources().getString(R.string.dan_file_url_error));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvLogo;
        private TextView mTvFileName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvFileName = itemView.findViewById(R.id.tv_name_collect_company);
        }
    }

    public void showVueImage(String vueImageUrl, String fileName) {
        if (!TextUtils.isEmpty(vueImageUrl)) {
            // The checks are substring matches anywhere in the URL, taken in order, so document
            // types win: "a.pdf" and even "doc_img.png" open PDFActivity, while "photo.jpg" opens
            // the image viewer.
            if (vueImageUrl.contains("pdf")
                    || vueImageUrl.contains("doc")
                    || vueImageUrl.contains("docx")
                    || vueImageUrl.contains("xls")
                    || vueImageUrl.contains("xlsx")
                    || vueImageUrl.contains("ppt")
                    || vueImageUrl.contains("pptx")
                    || vueImageUrl.contains("txt")) {
                // Document types share one viewer, which gets the URL and the file name as extras.
                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("url", vueImageUrl);
                //传递文件名
                intent.putExtra("title", fileName);
                context.startActivity(intent);

            } else if (vueImageUrl.contains("jpg") || vueImageUrl.contains("png") || vueImageUrl.contains("jpeg") || vueImageUrl.contains("bmp")) {
                // Image URLs go to a separate viewer with only the "vueImageUrl" extra.
                Intent intent = new Intent(context, ShowVueImageActivity.class);
                intent.putExtra("vueImageUrl", vueImageUrl);
                context.startActivity(intent);
            } else {
                // A URL matching neither list, such as one ending in ".zip", gets the unsupported
                // type toast.
                ToastUtils.showShort(context.getResources().getString(R.string.not_supported_file_type));
            }
        } else {
            // A null or empty URL shows the empty URL toast.
            ToastUtils.showShort(context.getResources().getString(R.string.empty_file_url));
        }
    }
}
