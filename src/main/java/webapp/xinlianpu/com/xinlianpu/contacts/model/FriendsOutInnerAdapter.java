/*
 * Shows a list of organisation nodes (ChildListBean) and lets the user drill into them, tick them
 * or open their management screen. The hosting Activity must implement showMsgListener, because
 * both constructors cast it to that interface. Tapping a row's arrow either swaps in the node's
 * children and reports its users and label to the host (sourceType "0"), or asks the host to
 * reload for that node (sourceType "1"). Ticked nodes are kept in selectChildBeans and matched by
 * id. Each toggle posts a BusEvent on EventBus and rebinds every row, so arrow and checkbox states
 * follow the selection.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ChildListBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.ui.OrgnazationActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class FriendsOutInnerAdapter extends RecyclerView.Adapter<FriendsOutInnerAdapter.OutFriendsListViewHoder> {

    /**
     * "0" makes the arrow drill down inside this adapter, and "1" hands the click to refreshData;
     * only "1" runs the manage-icon visibility logic.
     */
    private String sourceType = "0";
    /**
     * Compared against "inner" and "other". It decides when the manage icon shows and where the
     * Company's resource id comes from, and is passed on to OrgnazationActivity.
     */
    private String from = "0";
    /**
     * 2 or 3 shows checkboxes and 3 allows only one selection; 1 hides the manage icon when
     * sourceType is "1".
     */
    private int type;
    public interface showMsgListener {
        void refreshData(String id, String resourceId);

        void sendUsers(List<User> users, boolean isEdit);

        void addLabel(String cnName, List<ChildListBean> child, ChildListBean currentChild, List<User> users);
    }

    private showMsgListener msgListener;

    /**
     * Selected nodes; membership is tested by id, so another instance with the same id counts as
     * selected.
     */
    private ArrayList<ChildListBean> selectChildBeans = new ArrayList<>();

    public void setNoClickId(String noClickId) {
        this.noClickId = noClickId;
    }

    /**
     * The row whose id equals this value gets its arrow and checkbox hidden.
     */
    private String noClickId;
    private Activity activity;

    public FriendsOutInnerAdapter(Activity activity) {
        this.activity=activity;
        // Throws ClassCastException if the activity does not implement showMsgListener.
        this.msgListener = (showMsgListener) activity;
    }
    public FriendsOutInnerAdapter(Activity activity, int type, String from) {
        this.type = type;
        this.from=from;
        this.activity=activity;
        this.msgListener = (showMsgListener) activity;
    }

    public void setType(int type) {
        this.type = type;
        // Full rebind so checkbox and manage-icon visibility follow the new type.
        this.notifyDataSetChanged();
    }

    @Override
    public OutFriendsListViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout_ attributes from the XML are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_out_friends_list_item, null, false);
        OutFriendsListViewHoder holder = new OutFriendsListViewHoder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(OutFriendsListViewHoder holder, int i) {
        final ChildListBean childListBean = friendBeans.get(i);
        // A selected row hides its arrow with INVISIBLE, which keeps its space, and the arrow's
        // click handler also ignores selected nodes.
        if (isSelected(childListBean)) {
            //说明这个item是被选中的
            holder.checkBox.setChecked(true);
            holder.mTxtChild.setVisibility(View.INVISIBLE);
        } else {
            //说明这个item没有被点击
            holder.checkBox.setChecked(false);
            holder.mTxtChild.setVisibility(View.VISIBLE);
        }

        //是从选择联系人页面进入
        if (type == 2 || type == 3) {
            //显示checkBox
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            //这是正常显示逻辑
            holder.checkBox.setVisibility(View.GONE);
            if(sourceType.equals("1")){
                if(from.equals("inner")){

                    // For "inner", visibility is changed only when the stored userId equals the
                    // stored managerResourceId.
                    if(SPUtils.share().getString("userId").equals(SPUtils.share().getString("managerResourceId"))){
                        // The icon shows only for a top-level node, where parentId is null or "0",
                        // and only when type is not 1.
                        if ((childListBean.getParentId() != null && !childListBean.getParentId().equals("0")) || type == 1) {
                            holder.manage_tv.setVisibility(View.GONE);
                        } else {
                            holder.manage_tv.setVisibility(View.VISIBLE);
                        }
                    }

                }else if(from.equals("other")){

                    // For "other", the node's own manager flag must be 1.
                    if(childListBean.getManager()==1){
                        if ((childListBean.getParentId() != null && !childListBean.getParentId().equals("0")) || type == 1) {
                            holder.manage_tv.setVisibility(View.GONE);
                        } else {
                            holder.manage_tv.setVisibility(View.VISIBLE);

                        }
                    }else{
                        holder.manage_tv.setVisibility(View.GONE);
                    }

                }else{
                    holder.manage_tv.setVisibility(View.GONE);
                }
            }
        }
        // Appends the count when present, e.g. name "Sales" with count "5" gives "Sales(5)".
        if (TextUtils.isEmpty(childListBean.getUserCount())) {
            holder.mTxtName.setText(childListBean.getCnName());
        } else {
            holder.mTxtName.setText(childListBean.getCnName() + "(" + childListBean.getUserCount() + ")");
        }
        holder.mTxtChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectChildBeans.contains(childListBean)) {

                    if(sourceType.equals("0")){
                        // True when the node has at least one child.
                        boolean b = childListBean.getChild().size() == 0 ? false : true;
                        if (b) {//说明他底下还有子类
                            // The list is replaced before notifyDataSetChanged, so the rebind
                            // already shows the children; sendUsers gets true as its edit flag.
                            setChildList(childListBean.getChild());
                            msgListener.sendUsers(childListBean.getUsers(), b);
                            notifyDataSetChanged();
                            msgListener.addLabel(childListBean.getCnName(), childListBean.getChild(), childListBean, childListBean.getUsers());
                        } else {
                            // A leaf node passes false and gives addLabel null for both the child
                            // list and the current node.
                            msgListener.sendUsers(friendBeans.get(i).getUsers(), b);
                            msgListener.addLabel(childListBean.getCnName(), null, null, childListBean.getUsers());
                        }
                    }else if(sourceType.equals("1")){
                        if (type == 3) {
                            // Both branches pass the node's id and resourceId to the host.
                            msgListener.refreshData(childListBean.getId(), childListBean.getResourceId());
                        } else {
                            msgListener.refreshData(childListBean.getId(), childListBean.getResourceId());
                        }
                    }

                }
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected(childListBean)) {//判断这个item是否已经选中
                    removeSelected(i);//选中了就移除
                } else {
                    if (type == 3) {
                        // Clearing before the add keeps at most one node selected.
                        selectChildBeans.clear();//说明是单选
                    }
                    // Both paths then post event code 9, so listeners can reread getSelectChild,
                    // and rebind all rows.
                    selectChildBeans.add(childListBean);//没选中就添加
                }
                //发送消息
                BusEvent chatMsgEvent = new BusEvent(9, 0, false, "",null);
                EventBus.getDefault().post(chatMsgEvent);
                notifyDataSetChanged();
            }
        });

        holder.manage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Company company = new Company();

                if(from.equals("inner")){
                    // For "inner", the resource id comes from SharedPreferences, not from the
                    // node.
                    company.setResourceId(SPUtils.share().getString("resouceId"));
                    company.setAttestStatus(childListBean.getStatus()+"");
                }else if(from.equals("other")){
                    company.setResourceId(childListBean.getResourceId());
                    company.setAttestStatus(childListBean.getStatus()+"");
                }

                company.setResourceName(childListBean.getCnName());
                company.setOrgId(childListBean.getId());
                // Manager is always 1 here and the node's status is turned into a string.
                company.setManager(1);
                company.setType(childListBean.getType());

                OrgnazationActivity.start(activity,company,true,from);


            }
        });


        // Runs after the other visibility settings, so this row's arrow and checkbox stay hidden
        // whatever was set above.
        if (!TextUtils.isEmpty(noClickId)) {
            if (childListBean.getId().equals(noClickId)) {
                holder.mTxtChild.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.mTxtChild.setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean isSelected(ChildListBean childListBean) {
        boolean isSlected = false;
        if (selectChildBeans != null) {
            // Scans the whole list with no early exit; the result is true if any entry's id
            // matches.
            for (ChildListBean bean : selectChildBeans) {
                if (bean.getId().equals(childListBean.getId()))
                    isSlected = true;
            }
        }
        return isSlected;
    }

    private void removeSelected(int i) {
        // The iterator's remove lets entries be dropped during the loop without
        // ConcurrentModificationException. Every entry whose id equals row i's id is removed, and
        // TextUtils.equals lets null ids match each other.
        Iterator<ChildListBean> iterator = selectChildBeans.iterator();
        while (iterator.hasNext()) {
            ChildListBean lableBean = iterator.next();
            if (TextUtils.equals(lableBean.getId(), friendBeans.get(i).getId())) {
                iterator.remove();
            }
        }
    }

    public ArrayList<ChildListBean> getSelectChild() {
        // Returns the live list, so changes made by a caller change this adapter's selection.
        return selectChildBeans;
    }

    @Override
    public int getItemCount() {
        return friendBeans.size();
    }

    private List<ChildListBean> friendBeans = new ArrayList<>();

    public void setChildList(List<ChildListBean> childListBeans) {
        // Copies the items into the adapter's own list but does not notify, so the caller must
        // call notifyDataSetChanged.
        friendBeans.clear();
        friendBeans.addAll(childListBeans);
    }

    public class OutFriendsListViewHoder extends RecyclerView.ViewHolder {
        private TextView mTxtName;
        private ImageView mTxtChild;
        private ImageView manage_tv;
        private AppCompatCheckBox checkBox;

        public OutFriendsListViewHoder(View itemView) {
            super(itemView);

            mTxtName = itemView.findViewById(R.id.tv_name);
            mTxtChild = itemView.findViewById(R.id.tv_child);
            checkBox = itemView.findViewById(R.id.checkSelect);
            manage_tv = itemView.findViewById(R.id.manage_tv);
        }
    }
    /**
     * Does not rebind; the new value applies from the next bind and to later clicks.
     */
    public void setSourceType(String sourceType){
        this.sourceType=sourceType;
    }

}
