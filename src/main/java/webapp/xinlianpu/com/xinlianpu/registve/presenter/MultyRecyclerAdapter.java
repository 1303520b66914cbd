/*
 * Drives one column of the selection popup. It shows a list of model objects whose class is chosen
 * by dataType, and it keeps each item's selected flag in the model itself. In single-select mode a
 * tap makes that item the only selected one, stores its position, and posts a BusEvent carrying
 * the item's level and id. In multi-select mode a tap only flips that item's flag. The list is the
 * caller's own object, refilled in place by setDatas, and the caller must refresh after setDatas
 * and resetSelected because neither one notifies.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildService;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentMajorIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentServiceCategory;

/**
 * @category  二级联动的每一个recycler的适配器
 */
public class MultyRecyclerAdapter extends RecyclerView.Adapter<MultyRecyclerAdapter.MultyHolder>
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * True for a column where several items may be checked; such a column never posts events.
     */
    private boolean isMulty;        //是否支持多选（针对三级）
    /**
     * Position of the single-select choice, -1 when there is none; multi-select columns always
     * keep -1.
     */
    private int selected=-1;        //选择的index
    //用于多选
    private List<Object> objs;
    /**
     * The list being shown, held by reference from the constructor; setDatas clears and refills it
     * rather than replacing it.
     */
    private List<Object> objects;

    /**
     * 0 posts event code 22 and 1 posts 23; any other value posts nothing.
     */
    private int cateType;           //行业或者服务

    //itemtype
    private int dataType;           //行业或者服务，0-1-2-3

    /**
     * Each item type names the model class that every item in objects is cast to in binding,
     * clicks, getSelectedObjs and resetSelected, so the list contents must match the current
     * dataType.
     */
    public static final int TYPE_INDUSTRY_MAJOR=0;
    public static final int TYPE_INDUSTRY_SUB=1;
    public static final int TYPE_SERVICE_MAJOR=2;
    public static final int TYPE_SERVICE_SUB=3;



    /**
     * dataType can change later through setDatas; isMulty and cateType stay fixed.
     */
    public MultyRecyclerAdapter(Context context, List<Object> objects, int dataType, boolean isMulty, int cateType)
    {
        this.context = context;
        this.objects = objects;
        this.inflater = LayoutInflater.from(context);
        this.dataType=dataType;
        this.cateType=cateType;
        this.isMulty=isMulty;

        //初始化
        objs=new ArrayList<>();
    }

    @Override
    public MultyHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without a parent, so the layout parameters on the item root in XML are not
        // applied.
        View view=inflater.inflate(R.layout.layout_item_selectindustry,null,false);
        return new MultyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultyHolder holder, final int position)
    {
        // The checkbox mirrors the model's selected flag, so the checked state survives recycling
        // and refreshes.
        switch (dataType){
            case TYPE_INDUSTRY_MAJOR:
                ParentMajorIndustry pmi= (ParentMajorIndustry) objects.get(position);
                if (pmi.isSelected()){
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
                holder.txtName.setText(pmi.getName());
                break;
            case TYPE_INDUSTRY_SUB:
                ChildIndustry ci= (ChildIndustry) objects.get(position);
                if (ci.isSelected()){
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
                holder.txtName.setText(ci.getName());
                break;
            case TYPE_SERVICE_MAJOR:
                ParentServiceCategory psc= (ParentServiceCategory) objects.get(position);
                if (psc.isSelected()){
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
                holder.txtName.setText(psc.getName());
                break;
            case TYPE_SERVICE_SUB:
                ChildService cs= (ChildService) objects.get(position);
                if (cs.isSelected()){
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
                holder.txtName.setText(cs.getName());
                break;
        }
        // Multi-select columns use the contact checkbox drawable and single-select columns use the
        // single-choice one.
        if (isMulty){
            holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.selector_checkbox_contact));
        }else {
            holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.selector_check_single));
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /**
                 * 多选则不需要导入后续可选数据，只需要看第三重有无选中即可
                 */
                if (isMulty){
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked gives the new state that is copied into the model.
                    switch (dataType){
                        case TYPE_INDUSTRY_MAJOR:
                            ParentMajorIndustry pmi= (ParentMajorIndustry) objects.get(position);
                            if (holder.checkBox.isChecked()){
                                //勾选
                                pmi.setSelected(true);
                            }else {
                                //取消勾选
                                pmi.setSelected(false);
                            }
                            break;
                        case TYPE_INDUSTRY_SUB:
                            ChildIndustry ci= (ChildIndustry) objects.get(position);
                            if (holder.checkBox.isChecked()){
                                //勾选
                                ci.setSelected(true);
                            }else {
                                //取消勾选
                                ci.setSelected(false);
                            }
                            break;
                        case TYPE_SERVICE_MAJOR:
                            ParentServiceCategory psc= (ParentServiceCategory) objects.get(position);
                            if (holder.checkBox.isChecked()){
                                //勾选
                                psc.setSelected(true);
                            }else {
                                //取消勾选
                                psc.setSelected(false);
                            }
                            break;
                        case TYPE_SERVICE_SUB:
                            ChildService cs= (ChildService) objects.get(position);
                            if (holder.checkBox.isChecked()){
                                //勾选
                                cs.setSelected(true);
                            }else {
                                //取消勾选
                                cs.setSelected(false);
                            }
                            break;
                    }
                }else {
                    /**
                     * 单选则需要告知自己的父级，并再父级的adapter里刷新子级，如此递归
                     */
                    selected=position;
                    // Single select clears every item and marks the tapped one, even if it was
                    // already chosen; the deferred refresh then shows it checked again, although
                    // the tap had unchecked the box.
                    String id=null;
                    int parentLevel=0;
                    switch (dataType){
                        case TYPE_INDUSTRY_MAJOR:
                            //在这里更改自己，以及刷新子级
                            for (ParentMajorIndustry driven:(List<ParentMajorIndustry>)(List)objects){
                                driven.setSelected(false);
                            }
                            ((ParentMajorIndustry)objects.get(position)).setSelected(true);
                            id=((ParentMajorIndustry)objects.get(position)).getId();
                            parentLevel=((ParentMajorIndustry)objects.get(position)).getLevel();
                            break;
                        case TYPE_INDUSTRY_SUB:
                            //在这里更改自己，以及刷新子级
                            for (ChildIndustry driven:(List<ChildIndustry>)(List)objects){
                                driven.setSelected(false);
                            }
                            ((ChildIndustry)objects.get(position)).setSelected(true);
                            id=((ChildIndustry)objects.get(position)).getId();
                            parentLevel=((ChildIndustry)objects.get(position)).getLevel();
                            break;
                        case TYPE_SERVICE_MAJOR:
                            //在这里更改自己，以及刷新子级
                            for (ParentServiceCategory driven:(List<ParentServiceCategory>)(List)objects){
                                driven.setSelected(false);
                            }
                            ((ParentServiceCategory)objects.get(position)).setSelected(true);
                            id=((ParentServiceCategory)objects.get(position)).getId();
                            parentLevel=((ParentServiceCategory)objects.get(position)).getLevel();
                            break;
                        case TYPE_SERVICE_SUB:
                            //在这里更改自己，以及刷新子级
                            for (ChildService driven:(List<ChildService>)(List)objects){
                                driven.setSelected(false);
                            }
                            ((ChildService)objects.get(position)).setSelected(true);
                            id=((ChildService)objects.get(position)).getId();
                            parentLevel=((ChildService)objects.get(position)).getLevel();
                            break;
                    }
                    // Event 22 or 23 carries the chosen item's level and id; the other two
                    // arguments are always false and null.
                    switch (cateType){
                        case 0:
                            //行业
                            EventBus.getDefault().post(new BusEvent(22,parentLevel,false,id,null));
                            break;
                        case 1:
                            //服务
                            EventBus.getDefault().post(new BusEvent(23,parentLevel,false,id,null));
                            break;
                    }
                }
                // Runs in both modes, after the model flags have been updated.
                specialUpdate();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Counts the shared list, so clearing it elsewhere makes the column empty at the next
        // refresh.
        return objects.size();
    }

    /**
     * 重置数据，根据层级选择不同的数据
     * @param objects
     */
    public void setDatas(List<Object> objects,int dataType){
        // Clears and refills the same list object that IndustryAdapter holds as its column field,
        // then switches the item type used by the next bind. No refresh is triggered here.
        this.objects.clear();
        this.objects.addAll(objects);
        this.dataType=dataType;
    }

    /**
     * Posts the refresh to the current thread's looper, which is the main thread during a click,
     * so it runs after the click handling returns instead of inside it.
     */
    private void specialUpdate(){
        Handler handler=new Handler();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the checkbox and the name label for one item.
     */
    public class MultyHolder extends RecyclerView.ViewHolder
    {
        private CheckBox checkBox;
        private TextView txtName;

        public MultyHolder(View itemView)
        {
            super(itemView);
            checkBox=(CheckBox)itemView.findViewById(R.id.check);
            txtName=(TextView)itemView.findViewById(R.id.textName);
        }
    }

    /**
     * -1 until a single-select tap after construction or after the last resetSelected.
     */
    public int getSelectePosition(){
        return selected;
    }


    /**
     * 多选框被选中的返回，目前仅第三重适用，其他的可以根据传递行业和服务
     * @return
     */
    public List<Object> getSelectedObjs(){
        // Reuses one scratch list, so each call clears the list a previous call returned. Returns
        // null for single-select columns and for item types other than the two sub types;
        // otherwise it returns the checked items in list order, possibly none.
        objs.clear();
        if (isMulty){
            if (dataType==TYPE_INDUSTRY_SUB){
                for (Object temp:objects){
                    ChildIndustry industry= (ChildIndustry) temp;
                    if (industry.isSelected()){
                        objs.add(temp);
                    }
                }
                return objs;
            }else if (dataType==TYPE_SERVICE_SUB){
                for (Object temp:objects){
                    ChildService service= (ChildService) temp;
                    if (service.isSelected()){
                        objs.add(temp);
                    }
                }
                return objs;
            }
        }

        return null;
    }

    /**
     * 重置所有数据，为使弹出框重新弹出没有点击状态
     */
    public void resetSelected(){
        // Clears the chosen position, the scratch list and every current item's selected flag,
        // casting by the current dataType; the caller must refresh to redraw the checkboxes.
        selected=-1;
        objs.clear();
        for (Object temp:objects){
            switch (dataType){
                case TYPE_INDUSTRY_MAJOR:
                    ((ParentMajorIndustry)temp).setSelected(false);
                    break;
                case TYPE_INDUSTRY_SUB:
                    ((ChildIndustry)temp).setSelected(false);
                    break;
                case TYPE_SERVICE_MAJOR:
                    ((ParentServiceCategory)temp).setSelected(false);
                    break;
                case TYPE_SERVICE_SUB:
                    ((ChildService)temp).setSelected(false);
                    break;
            }
        }
    }


}
