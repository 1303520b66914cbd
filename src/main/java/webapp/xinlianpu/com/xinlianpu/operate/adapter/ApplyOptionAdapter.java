/*
 * A RecyclerView adapter that renders each QuestionListBean as a card with a type label, a
 * required marker, a title and, for radio and checkbox types, one TextView per option. The list is
 * edited in place: the delete icon removes the item and, if it has a non-empty id, reports it
 * through OptionDeleteListener. Tapping a card opens OptionSettingActivity with the item's type,
 * bean and position. The mobile type is the exception: its card opens nothing and has no delete
 * icon.
 */
package webapp.xinlianpu.com.xinlianpu.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;
import webapp.xinlianpu.com.xinlianpu.operate.ui.OptionSettingActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class ApplyOptionAdapter extends RecyclerView.Adapter<ApplyOptionAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so deletions made by this adapter also change the caller's list.
     */
    private List<ApplyOptionBean.QuestionListBean> optionBeans;
    /**
     * May be null; deleting still removes the item, and only the report is skipped.
     */
    private OptionDeleteListener listener;

    public ApplyOptionAdapter(Context context, List<ApplyOptionBean.QuestionListBean> optionBeans, OptionDeleteListener listener) {
        this.context = context;
        this.optionBeans = optionBeans;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_apply_option, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ApplyOptionBean.QuestionListBean bean = optionBeans.get(position);

        viewHolder.apply_option_ll.setBackground(UIUtils.getRoundRectDrawable(context, 0, R.color.gray_light, false, 1));
        viewHolder.title_ll.setBackground(UIUtils.getRoundRectDrawable(context, 0, R.color.gray_light, false, 1));

        viewHolder.title_tv.setText(bean.getTitle());
        // One params object is built per bind and shared by all option TextViews in this row. It
        // gives each option 15dp side margins and 5dp top and bottom margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIUtils.dip2px(context, 15), UIUtils.dip2px(context, 5), UIUtils.dip2px(context, 15), UIUtils.dip2px(context, 5));
        // Only the value "0" hides the required marker; any other value shows it.
        if (bean.getIsMustFill().equals("0")) {
            viewHolder.required_tv.setVisibility(View.GONE);
        } else {
            viewHolder.required_tv.setVisibility(View.VISIBLE);
        }
        // Every case sets the option list, delete icon and title visibility explicitly because
        // holders are recycled across types. A type outside these six cases keeps the label and
        // visibility from the holder's previous binding.
        switch (bean.getType()) {
            // The mobile row hides its delete icon and title, and the card click below ignores
            // this type, so it can be neither deleted nor opened here.
            case "mobile"://手机号
                viewHolder.option_type_tv.setText(context.getString(R.string.phone_number));
                viewHolder.option_ll.setVisibility(View.GONE);
                viewHolder.delete_iv.setVisibility(View.GONE);
                viewHolder.title_tv.setVisibility(View.GONE);
                break;

            case "input"://单行文本
                viewHolder.option_type_tv.setText(context.getString(R.string.single_line_text));
                viewHolder.option_ll.setVisibility(View.GONE);
                viewHolder.delete_iv.setVisibility(View.VISIBLE);
                viewHolder.title_tv.setVisibility(View.VISIBLE);
                break;

            case "textarea"://多行文本
                viewHolder.option_type_tv.setText(context.getString(R.string.multi_line_text));
                viewHolder.option_ll.setVisibility(View.GONE);
                viewHolder.delete_iv.setVisibility(View.VISIBLE);
                viewHolder.title_tv.setVisibility(View.VISIBLE);
                break;

            case "radio"://单选
                viewHolder.option_type_tv.setText(context.getString(R.string.single_choice_option));
                viewHolder.option_ll.setVisibility(View.VISIBLE);
                viewHolder.delete_iv.setVisibility(View.VISIBLE);
                viewHolder.title_tv.setVisibility(View.VISIBLE);

                // Cleared first so that rebinding a recycled holder does not add to the option
                // views of the previous row.
                viewHolder.option_ll.removeAllViews();
                // With a null options list, the option area stays visible but empty.
                if (bean.getTbCourseActivityEnrollQuestionOptions() != null) {
                    for (ApplyOptionBean.QuestionListBean.QuestionOptionsBean optionsBean : bean.getTbCourseActivityEnrollQuestionOptions()) {
                        TextView option_tv = new TextView(context);
                        option_tv.setText(optionsBean.getOptionText());
                        option_tv.setTextColor(context.getResources().getColor(R.color.text_black_666));
                        option_tv.setLayoutParams(layoutParams);
                        viewHolder.option_ll.addView(option_tv);
                    }
                }
                viewHolder.option_ll.invalidate();
                break;

            // Rendered the same way as radio; only the type label differs.
            case "checkbox"://多选
                viewHolder.option_type_tv.setText(context.getString(R.string.multiple_choice_option));
                viewHolder.option_ll.setVisibility(View.VISIBLE);
                viewHolder.delete_iv.setVisibility(View.VISIBLE);
                viewHolder.title_tv.setVisibility(View.VISIBLE);
                viewHolder.option_ll.removeAllViews();
                if (bean.getTbCourseActivityEnrollQuestionOptions() != null) {
                    for (ApplyOptionBean.QuestionListBean.QuestionOptionsBean optionsBean : bean.getTbCourseActivityEnrollQuestionOptions()) {
                        TextView option_tv = new TextView(context);
                        option_tv.setText(optionsBean.getOptionText());
                        option_tv.setTextColor(context.getResources().getColor(R.color.text_black_666));
                        option_tv.setLayoutParams(layoutParams);
                        viewHolder.option_ll.addView(option_tv);
                    }
                }
                viewHolder.option_ll.invalidate();
                break;

            case "city"://省市区
                viewHolder.option_type_tv.setText(context.getString(R.string.area_pro));
                viewHolder.option_ll.setVisibility(View.GONE);
                viewHolder.delete_iv.setVisibility(View.VISIBLE);
                viewHolder.title_tv.setVisibility(View.VISIBLE);
                break;

        }

        viewHolder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by the captured position, because that position is
                // fixed at bind time and earlier deletions shift the indices.
                optionBeans.remove(bean);
                notifyItemRemoved(position);
                // A full refresh rebinds every row, so each click handler captures its current
                // position again.
                notifyDataSetChanged();
                if (listener != null) {
                    // Only items with a non-empty id are reported; an item without an id is just
                    // dropped from the list.
                    if(!TextUtils.isEmpty(bean.getId())){
                        listener.addDeleteData(bean);
                    }
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the mobile type do nothing.
                if (bean.getType().equals("mobile")) return;
                // Needs an Activity context for the cast. The bean and its bind-time position go
                // along with APPLY_REQUEST.
                OptionSettingActivity.open((Activity) context, OptionSettingActivity.APPLY_REQUEST, bean.getType(), bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout apply_option_ll;
        private ImageView delete_iv;
        private TextView option_type_tv;
        private TextView required_tv;
        private TextView title_tv;
        private LinearLayout option_ll;
        private LinearLayout title_ll;

        public ViewHolder(View convertView) {
            super(convertView);
            apply_option_ll = convertView.findViewById(R.id.apply_option_ll);
            delete_iv = convertView.findViewById(R.id.delete_iv);
            option_type_tv = convertView.findViewById(R.id.option_type_tv);
            required_tv = convertView.findViewById(R.id.required_tv);
            title_tv = convertView.findViewById(R.id.title_tv);
            option_ll = convertView.findViewById(R.id.option_ll);
            title_ll = convertView.findViewById(R.id.title_ll);
        }
    }

    /**
     * Implemented by the owner to collect removed questions that had a non-empty id.
     */
    public interface OptionDeleteListener {
        void addDeleteData(ApplyOptionBean.QuestionListBean questionListBean);
    }
}
