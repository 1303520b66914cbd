/*
 * Shows group members as checkbox rows for picking members, in multi-select mode (type 0) or
 * single-select mode (type 1). A checkbox tap goes through toggleChecked, which updates
 * mSelectedList, and then the RemoveListener receives the new selection count as text.
 * setEmployeeList seeds mUSelectedList with every member, and getUnSelected subtracts the current
 * selection from it. Int switches control the avatar, the company name and whether the current
 * user may be picked; they are set before binding, and 0 turns each one off.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class GroupRemoveAdapter extends RecyclerView.Adapter<GroupRemoveAdapter.GroupMembersViewHoder> {
    private List<Employee> employeeList;
    private List<Employee> mSelectedList;
    /**
     * Seeded with every member; getUnSelected removes the selected ones from it in place.
     */
    private List<Employee> mUSelectedList;
    private int type;
    //是否显示头像
    private int isShowIma = 1;
    //是否显示选中自己
    private int isSelectSelf = 0;
    //是否显示公司名称
    private int isShowCompany = 0;
    private RemoveListener mListener;

    public void setIsSelectSelf(int type) {
        this.isSelectSelf = type;
    }

    public void setIsShowIma(int type) {
        this.isShowIma = type;
    }

    public void setIsShowCompany(int type) {
        this.isShowCompany = type;
    }

    public void setOnRemoveListener(RemoveListener listener) {
        this.mListener = listener;
    }

    //0代表多选，1代表单选
    public GroupRemoveAdapter(Context context, int type) {
        this.type = type;
        mSelectedList = new ArrayList<>();
        employeeList = new ArrayList<>();
        mUSelectedList = new ArrayList<>();
        try {
            // If the context does not implement RemoveListener, the ClassCastException is caught
            // and mListener stays null. setOnRemoveListener must then be called before any
            // checkbox tap, because the click handler calls mListener without a null check.
            mListener = (RemoveListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupMembersViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GroupMembersViewHoder viewHoder = new GroupMembersViewHoder(inflater.inflate(R.layout.fragment_group_remove_item, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(GroupMembersViewHoder hoder, int position) {
        Employee employee = employeeList.get(position);
        //判断是否显示公司名称
        if (isShowCompany == 0) {
            hoder.tv_company_name.setVisibility(View.GONE);
        } else {
            hoder.tv_company_name.setVisibility(View.VISIBLE);
            hoder.tv_company_name.setText(employee.getOrgName());
        }
        //判断是否显示头像
        hoder.image.setTag(R.mipmap.icon_app, employee.getPortraitUrl());
        ImageLoadUitls.loadHeaderImage(hoder.image, employee.getPortraitUrl());
        hoder.mTxtName.setText(employee.getEmployeeName());
        if (isShowIma == 1) {
            hoder.image.setVisibility(View.VISIBLE);
        } else {
            hoder.image.setVisibility(View.GONE);
        }
        //判断是否允许选中本人
        hoder.itemView.setTag(hoder.mCheckBox);
        // The checked state is reset from mSelectedList on every bind, so a recycled row does not
        // carry over another member's tick.
        hoder.mCheckBox.setChecked(isSelected(employee));
        if (isSelectSelf == 0) {
            // With isSelectSelf 0 in multi-select mode, the current user's row is shown ticked,
            // disabled and unclickable, and the click handler below also returns early for it.
            // That row is shown checked without being added to mSelectedList, so it is not
            // counted.
            if (TextUtils.equals(employee.getUserId(), SPUtils.share().getString("userId"))) {
                if (type == 0) {
                    hoder.mCheckBox.setEnabled(false);
                    hoder.mCheckBox.setChecked(true);
                    hoder.mCheckBox.setClickable(false);
                    hoder.mCheckBox.setFocusableInTouchMode(false);
                }
            } else {
                hoder.mCheckBox.setEnabled(true);
            }

        } else {
            hoder.mCheckBox.setEnabled(true);
        }
        hoder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectSelf == 0 && type == 0 && TextUtils.equals(employee.getUserId(), SPUtils.share().getString("userId"))) {
                    return;
                }
                // The position is captured at bind time and indexes employeeList. Example: after
                // ticking two members in multi-select mode, the listener receives "2".
                toggleChecked(position);
                mListener.toggleRemove(mSelectedList.size() + "");
            }
        });
    }

    private boolean isSelected(Employee employee) {
        return mSelectedList.contains(employee);
    }

    /**
     * In single-select mode the selection is cleared first, so the tapped member is always added
     * and becomes the only one; notifyDataSetChanged then rebinds every row so the previous tick
     * disappears. In multi-select mode the member is added or removed and no refresh runs, since
     * the tapped checkbox already shows its new state.
     */
    public void toggleChecked(int position) {
        if (type == 1) {
            mSelectedList.clear();
            if (!isSelected(employeeList.get(position))) {
                this.mSelectedList.add(employeeList.get(position));
            }
            notifyDataSetChanged();
        } else {
            if (isSelected(employeeList.get(position))) {
                removeSelected(position);
            } else {
                setSelected(position);
            }
        }

    }

    private void setSelected(int id) {
        if (!mSelectedList.contains(employeeList.get(id))) {
            mSelectedList.add(employeeList.get(id));
        }
    }

    private void removeSelected(int id) {
        if (mSelectedList.contains(employeeList.get(id))) {
            mSelectedList.remove(employeeList.get(id));
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<Employee> getSelected() {
        return mSelectedList;
    }

    /**
     * Example: with 5 members and 2 selected, this returns the other 3. The removal changes
     * mUSelectedList itself, so a member removed here stays out until setEmployeeList runs again.
     */
    public List<Employee> getUnSelected() {
        mUSelectedList.removeAll(mSelectedList);
        return mUSelectedList;
    }


    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    public class GroupMembersViewHoder extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private EaseImageView image;
        private TextView mTxtName;
        private TextView tv_company_name;

        public GroupMembersViewHoder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checkbox);
            image = (EaseImageView) itemView.findViewById(R.id.img_avatar);
            mTxtName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
        }
    }

    /**
     * Replaces the members and reseeds mUSelectedList with all of them. The selection is left as
     * it is, and no notify call is made.
     */
    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList.clear();
        this.employeeList.addAll(employeeList);
        this.mUSelectedList.clear();
        this.mUSelectedList.addAll(employeeList);
    }

    public interface RemoveListener {
        void toggleRemove(String number);
    }
}
