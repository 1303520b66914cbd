/*
 * Shows company honors as rows of image and name. Tapping a row opens its detail screen, and its
 * delete icon asks for confirmation in a dialog. On confirm, an honor with no id is removed
 * locally. Otherwise a delete request is sent with its id and resource id, and the row is removed
 * only after the server reports success. The rows and the request callbacks all work on the list
 * passed in, so a removal changes the caller's list. The dialog field holds the most recently
 * shown dialog, and whichever path finishes dismisses it.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyHonorDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * 企业荣誉
 */
public class CompanyHonorAdapter extends RecyclerView.Adapter<CompanyHonorAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, kept by reference; removals made here are seen by its owner.
     */
    private List<CompanyHonorBean.HonorsListBean> beans;
    /**
     * Replaced each time a confirmation opens; the delete callbacks dismiss whatever dialog this
     * field holds when they run.
     */
    private CheckDialog dialog;

    public CompanyHonorAdapter(Context context , List<CompanyHonorBean.HonorsListBean> beans) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_honor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The name label gets a rounded gray_E8 background on every bind.
        holder.honor_name_tv.setBackground(UIUtils.getRoundRectDrawable(context,0,R.color.gray_E8,false,1));
        final CompanyHonorBean.HonorsListBean bean=beans.get(position);
        ImageLoadUitls.loadHeaderImage(holder.logo_iv,bean.getUrl());
        holder.honor_name_tv.setText(bean.getHonorName());
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showConfirmDialog(bean,position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the fixed argument "1", followed by this honor's
                // resource id and id.
                CompanyHonorDetailActivity.open(context, "1",bean.getResourceId(),bean.getId());
            }
        });
    }

    /**
     * 提示弹窗
     */
    private void showConfirmDialog(final CompanyHonorBean.HonorsListBean bean, final int position) {
        dialog=new CheckDialog(context,true);
        dialog.setMessageText("确认要删除该荣誉证书、奖杯、资质证明吗？","","确定","取消");
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // TextUtils.isEmpty is true for both null and "", so an honor without an id is
                // removed locally with no request. Otherwise the dialog stays open until the
                // request ends.
                if(TextUtils.isEmpty(bean.getId())){
                    beans.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }else {
                    delete(bean,position);
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除荣誉证书
     */
    private void delete(CompanyHonorBean.HonorsListBean bean,final int position) {
        // The request runs on the io scheduler, and its callbacks run on the Android main thread
        // because they change the adapter and the dialog.
        HttpClient.Builder.getZgServer(false).deleteCompanyHonor(bean.getId(),bean.getResourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // After success, removes the row and rebinds all rows so the later rows'
                        // captured positions match the shortened list.
                        beans.remove(position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void handleFail(String msg) {
                        // On failure the list stays unchanged; the superclass handling runs first,
                        // then the dialog closes.
                        super.handleFail(msg);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows no rows.
        return beans.size();
    }

    /**
     * Holds the image, the name label and the delete icon of one honor row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo_iv;
        private TextView honor_name_tv;
        private ImageView delete_iv;


        public ViewHolder(View itemView) {
            super(itemView);
            logo_iv = (ImageView)itemView.findViewById(R.id.logo_iv);
            honor_name_tv = (TextView)itemView.findViewById(R.id.honor_name_tv);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }
    }
}
