/*
 * Lists the answer options of a question, each with a delete icon. Deleting removes the option
 * from the caller's list in place and refreshes the view. The listener hears only about removed
 * options that have a non-empty id, so removing an option without an id raises no callback.
 * addData appends to the same list and refreshes every row.
 */
package webapp.xinlianpu.com.xinlianpu.operate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {
    private Context context;
    private List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> beans;
    private OptionDataListener listener;

    public OptionAdapter(Context context, OptionDataListener listener,
                         List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> mlist) {
        this.context = context;
        this.listener = listener;
        this.beans = mlist;
    }

    /**
     * Appends to the list passed to the constructor, so the caller's list grows too and must be
     * mutable.
     */
    public void addData(ApplyOptionBean.QuestionListBean.QuestionOptionsBean mdata) {
        beans.add(mdata);
        notifyDataSetChanged();
    }

    public interface OptionDataListener {
        void setOptionData(ApplyOptionBean.QuestionListBean.QuestionOptionsBean option);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_option, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //初始化数据
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final ApplyOptionBean.QuestionListBean.QuestionOptionsBean bean = beans.get(i);
        viewHolder.option_tv.setText(bean.getOptionText());
        // The click removes the item at i, the position captured at bind time.
        // notifyDataSetChanged then rebinds every row, so the remaining rows capture their new
        // positions before the next delete.
        viewHolder.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beans.remove(i);
                notifyItemRemoved(i);
                notifyDataSetChanged();
                // 只有带id的选项才通知监听
                if (listener != null && !TextUtils.isEmpty(bean.getId())) {
                    // The bean is passed after it has already been removed from the list.
                    listener.setOptionData(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    //内部类
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView option_tv;
        private ImageView delete_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            option_tv = itemView.findViewById(R.id.option_tv);
            delete_tv = itemView.findViewById(R.id.delete_tv);
        }
    }
}
