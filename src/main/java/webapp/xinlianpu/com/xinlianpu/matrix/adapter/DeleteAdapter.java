/*
 * Lists task members with a check box each for a BaseAdapter-backed list view, keeping the checked
 * state on the MembersBean objects themselves. A row click toggles that member, or in
 * single-choice mode checks it and unchecks all others, then redraws the list. getSelected and
 * getSingleSelected read the checked flags back once the user is done.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;

public class DeleteAdapter extends BaseAdapter {

    /**
     * Held by reference, so checking rows changes the caller's beans directly.
     */
    private ArrayList<TaskDetailNew.MembersBean> membersBeans;
    private Context context;

    public boolean isSingleChoice() {
        return isSingleChoice;
    }

    public void setSingleChoice(boolean singleChoice) {
        isSingleChoice = singleChoice;
    }

    /**
     * Decides how a row click changes check state and defaults to false, meaning multiple choice.
     * getSingleSelected returns null unless this is true.
     */
    private boolean isSingleChoice;

    public DeleteAdapter(ArrayList<TaskDetailNew.MembersBean> membersBeans, Context context) {
        this.membersBeans = membersBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return membersBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return membersBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        final TaskDetailNew.MembersBean bean = membersBeans.get(i);
        // For a new view, name and check state are set here and then set again below; for a
        // recycled view only the later pair runs.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_delete_members, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = view.findViewById(R.id.tvName);
            viewHolder.checkBox = view.findViewById(R.id.checkbox);
            viewHolder.tvName.setText(bean.getName());
            viewHolder.checkBox.setChecked(bean.isChecked());
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(bean.getName());
        viewHolder.checkBox.setChecked(bean.isChecked());
        // A fresh listener capturing this row's bean is attached on each getView call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single choice matches by id, so every member sharing the clicked id ends up
                // checked. For example, with ids a, b, c, a click on b leaves only b checked.
                if(isSingleChoice){
                    for(int z=0; z<membersBeans.size(); z++){
                        TaskDetailNew.MembersBean membersBean = membersBeans.get(z);
                        if(membersBean.getId().equals(bean.getId())){
                            membersBean.setChecked(true);
                        }else{
                            membersBean.setChecked(false);
                        }
                    }
                }else{
                    bean.setChecked(!bean.isChecked());
                }
                // Redraws so every row's check box picks up the changed flags, not just the
                // clicked one.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public static class ViewHolder {
        public TextView tvName;
        public CheckBox checkBox;
    }

    /**
     * Returns the ids of checked members in list order, or an empty array when none is checked.
     */
    public String[] getSelected() {
        ArrayList<TaskDetailNew.MembersBean> mSelected = new ArrayList<>();
        for (TaskDetailNew.MembersBean friend : membersBeans) {
            if (friend.isChecked()) {
                mSelected.add(friend);
            }
        }
        String[] selects = new String[mSelected.size()];
        for (int i = 0; i < mSelected.size(); i++) {
            selects[i] = mSelected.get(i).getId();
        }
        return selects;
    }

    /**
     * Returns the first checked member in list order. It returns null in multiple-choice mode or
     * when nothing is checked.
     */
    public TaskDetailNew.MembersBean getSingleSelected() {
       if(!isSingleChoice){
           return null;
       }
       for(int i=0; i<membersBeans.size(); i++){
           TaskDetailNew.MembersBean membersBean = membersBeans.get(i);
           if(membersBean.isChecked()){
               return membersBean;
           }
       }
       return null;
    }
}
