/*
 * Lists media accounts with logo, names, registration date, counts and introduction. In manage
 * mode it lets the user edit or delete the accounts marked editable. Editing starts AddVActivity
 * for a result, carrying the bean. Deleting asks for confirmation in a dialog and sends an update
 * request to the server off the main thread. On success it calls back through
 * ClickListener.refresh so the owner can reload its data. The dialog field is shared between
 * showDialog and the request callbacks, which dismiss it when the request ends.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.VDetailBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.AddVActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;

public class VDetailAdapter extends RecyclerView.Adapter<VDetailAdapter.ViewHolder> {
    private ClickListener listener;
    private List<VDetailBean> list = new ArrayList<>();
    private Context context;
    /**
     * Manage-mode flag, false until IsShowManage is called; it gates the edit and delete icons.
     */
    private boolean isShow;
    /**
     * Holds the most recently shown confirmation dialog; each showDialog call replaces it.
     */
    private AlertDialog dialog;


    public VDetailAdapter(List<VDetailBean> list, Context context, ClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.listener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_v_detail, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final VDetailBean bean = list.get(i);
        // The logo is cached on disk in both source and transformed form and shown without a fade.
        // The default drawable serves as placeholder and on error.
        GlideApp.with(context).load(bean.getLogo())
                .error(R.drawable.img_default)
                .dontAnimate()
                .placeholder(R.drawable.img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.source_icon_iv);

        holder.account_name_tv.setText(bean.getAccountNumber());
        holder.nick_name_tv.setText(bean.getNickName());
        holder.register_date_tv.setText(DateUtil.FormatStringTime3(bean.getRegisterDate()));
        holder.fans_num_tv.setText(bean.getFansNumberTotal());
        holder.company_belongs_tv.setText(bean.getResourceName());
        holder.article_num_tv.setText(bean.getArticleTotal());
        holder.info_tv.setText(bean.getIntroduction());

        // Icons appear only when manage mode is on and the bean's isEdit value is "0". Every other
        // case hides both, so a recycled row never keeps icons from an earlier binding.
        if (isShow) {
            String isEdit = bean.getIsEdit();
            if (isEdit.equals("0")) {
                holder.delete_iv.setVisibility(View.VISIBLE);
                holder.edit_iv.setVisibility(View.VISIBLE);
            } else {
                holder.delete_iv.setVisibility(View.GONE);
                holder.edit_iv.setVisibility(View.GONE);
            }

        } else {
            holder.delete_iv.setVisibility(View.GONE);
            holder.edit_iv.setVisibility(View.GONE);
        }

        // Both listeners capture this bind's position and bean, so a tap acts on the row as it was
        // last bound.
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(i, bean);
            }
        });
        holder.edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, since it is cast to start AddVActivity for a
                // result with request code 2. The bean travels as a Serializable extra together
                // with type "1".
                Intent intent = new Intent(context, AddVActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("VDetailBean", bean);
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 2);

            }
        });

    }
    /**
     * Builds a two-button confirmation. Only the positive button triggers delete, and the dialog
     * stays referenced so the request callbacks can dismiss it.
     */
    private void showDialog(final int i, final VDetailBean bean) {

        dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除该账号吗？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete(i, bean.getBigVId());
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void delete(final int i, String id) {
        // Posts the account id with the value "1" and null remaining arguments. The request runs
        // on the io scheduler and delivers its result on the main thread, where the views and the
        // dialog may be touched.
        HttpClient.Builder.getZgServer(false)
                .deleteV(HttpUtils.API_HOME + "/resource/media/bigv/update", id, "1"
                        , null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> resultObjBean) {

                        // This method does not remove the item from list itself. The owner's
                        // refresh callback runs first, then the removal and full-change notices
                        // are sent, and the dialog closes.
                        listener.refresh();
                        notifyItemRemoved(i);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void handleFail(String e) {
                        // Failures keep the base subscriber's handling before the dialog is
                        // closed.
                        super.handleFail(e);
                        dialog.dismiss();
                    }
                });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Switching manage mode rebinds every row so icon visibility matches the new flag.
     */
    public void IsShowManage(boolean showManage) {
        this.isShow = showManage;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nick_name_tv, account_name_tv, register_date_tv, attention_num_tv, company_belongs_tv, fans_num_tv, article_num_tv, info_tv, bot_date_tv;
        public ImageView source_icon_iv, delete_iv, edit_iv;

        public ViewHolder(View view) {
            super(view);
            source_icon_iv = view.findViewById(R.id.source_icon_iv);
            delete_iv = view.findViewById(R.id.delete_iv);
            edit_iv = view.findViewById(R.id.edit_iv);
            nick_name_tv = view.findViewById(R.id.nick_name_tv);
            account_name_tv = view.findViewById(R.id.account_name_tv);
            register_date_tv = view.findViewById(R.id.register_date_tv);
            attention_num_tv = view.findViewById(R.id.attention_num_tv);
            company_belongs_tv = view.findViewById(R.id.company_belongs_tv);
            fans_num_tv = view.findViewById(R.id.fans_num_tv);
            article_num_tv = view.findViewById(R.id.article_num_tv);
            info_tv = view.findViewById(R.id.info_tv);
            bot_date_tv = view.findViewById(R.id.bot_date_tv);
        }
    }

    public interface ClickListener {
        void refresh();
    }

}
