/*
 * Lists IndustryInfo rows for either industries or services. Tapping a row opens a popup with
 * three selection columns, each a MultyRecyclerAdapter: the first two pick one item each and the
 * third picks several. The three column lists (rootDatas, parentDatas, childDatas) are the same
 * list objects handed to those adapters, so whatever setRootData, setParentData and setChildData
 * load into them is what the columns show. Confirm reads the chosen positions and the checked
 * children, writes their names and ids into the row held in clickPosition, and marks that row
 * completed. setListener must be called before any row or delete tap, since both taps call the
 * listener without a null check.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildService;
import webapp.xinlianpu.com.xinlianpu.registve.model.IndustryInfo;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentMajorIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentServiceCategory;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * @category 双层recycler适配
 */
public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.IndustryHolder>
{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<IndustryInfo> industries;
    private TextView textConfirm;
    //保存当前点击的行号
    private int clickPosition;
    /**
     * Must be set in the constructor before initPopwindow, whose switch reads it to build the
     * column adapters; it is TYPE_INDUSTRY or TYPE_SERVICE, and it is also passed back in both
     * listener callbacks.
     */
    private int type;           //行业或者服务
    public static final int TYPE_INDUSTRY=0;
    public static final int TYPE_SERVICE=1;
    //弹窗，承载二级联动
    private PopupWindow mPopwindow;

    /**
     * Each of these lists is passed by reference to one column adapter, which clears and refills
     * that same object in setDatas, so clearing one here also empties that column.
     */
    private ArrayList<Object> rootDatas;           //保存根数据
    private ArrayList<Object> parentDatas;         //保存父节点
    private ArrayList<Object> childDatas;          //保存子节点

    private onIndustryClickListener listener;

    /**
     * "2" picks the alternate row layout and, for type-0 rows, a different label and a hidden
     * delete button; any other value keeps the default layout.
     */
    private String style="1";
    /**
     * 三级recylerview的adapter
     */
    private MultyRecyclerAdapter recyclerAdapter1,recyclerAdapter2,recyclerAdapter3;;
    private RecyclerView recyclerRoot,recyclerParent,recyclerChild;

    /**
     * Uses the default style "1". The popup and its three columns are built right away, so the
     * context must be able to inflate views.
     */
    public IndustryAdapter(Context context, ArrayList<IndustryInfo> industries, int type)
    {
        this.context = context;
        this.industries = industries;
        this.inflater = LayoutInflater.from(context);
        this.type=type;
        initPopwindow();
    }

    public void setListener(onIndustryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as the other constructor plus a row style; only onCreateViewHolder and onBindViewHolder
     * read style.
     */
    public IndustryAdapter(Context context, ArrayList<IndustryInfo> industries, int type,String style)
    {
        this.context = context;
        this.industries = industries;
        this.style=style;
        this.inflater = LayoutInflater.from(context);
        this.type=type;
        initPopwindow();
    }

    /**
     * 初始化pw
     */
    private void initPopwindow(){
        // The popup content has no parent at inflate time; the PopupWindow later sizes it to full
        // width and content height.
        View view= inflater.inflate(R.layout.layout_popwindow_industry,null,false);
        recyclerRoot=(RecyclerView)view.findViewById(R.id.grandRecycler);
        recyclerParent=(RecyclerView)view.findViewById(R.id.parentRecycler);
        recyclerChild=(RecyclerView)view.findViewById(R.id.childRecycler);

        textConfirm=(TextView)view.findViewById(R.id.txtConfirm);
        rootDatas=new ArrayList<>();
        parentDatas=new ArrayList<>();
        childDatas=new ArrayList<>();

        recyclerRoot.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerRoot.setItemAnimator(new DefaultItemAnimator());

        recyclerParent.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerParent.setItemAnimator(new DefaultItemAnimator());

        recyclerChild.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerChild.setItemAnimator(new DefaultItemAnimator());

        // Only the third adapter in each branch is multi-select. The last argument is the category
        // code MultyRecyclerAdapter uses to pick its event code: TYPE_INDUSTRY_MAJOR and
        // TYPE_SERVICE are 0 and 1, the same values as this class's TYPE_INDUSTRY and
        // TYPE_SERVICE.
        switch (type){
            case TYPE_INDUSTRY:
                recyclerAdapter1=new MultyRecyclerAdapter(context,rootDatas, MultyRecyclerAdapter.TYPE_INDUSTRY_MAJOR, false,MultyRecyclerAdapter.TYPE_INDUSTRY_MAJOR);
                recyclerAdapter2=new MultyRecyclerAdapter(context,parentDatas, MultyRecyclerAdapter.TYPE_INDUSTRY_SUB, false,MultyRecyclerAdapter.TYPE_INDUSTRY_MAJOR);
                recyclerAdapter3=new MultyRecyclerAdapter(context,childDatas, MultyRecyclerAdapter.TYPE_INDUSTRY_SUB, true,MultyRecyclerAdapter.TYPE_INDUSTRY_MAJOR);
                break;
            case TYPE_SERVICE:
                recyclerAdapter1=new MultyRecyclerAdapter(context,rootDatas, MultyRecyclerAdapter.TYPE_SERVICE_MAJOR, false,TYPE_SERVICE);
                recyclerAdapter2=new MultyRecyclerAdapter(context,parentDatas, MultyRecyclerAdapter.TYPE_SERVICE_SUB, false,TYPE_SERVICE);
                recyclerAdapter3=new MultyRecyclerAdapter(context,childDatas, MultyRecyclerAdapter.TYPE_SERVICE_SUB, true,TYPE_SERVICE);
                break;
        }
        textConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //最后弹窗确认
                List<Object> temps=recyclerAdapter3.getSelectedObjs();
                StringBuilder strTemp = new StringBuilder();
                StringBuilder strId = new StringBuilder();
                // Each is -1 until an item in that column is tapped after the column's last
                // resetSelected.
                int firstSelected=recyclerAdapter1.getSelectePosition();
                int secondSelected=recyclerAdapter2.getSelectePosition();
                // getSelectedObjs returns null unless the third column is multi-select with a sub
                // type, and an empty list when nothing is checked; in these cases, as with an
                // empty or unchosen column, the popup closes with a toast and the row is left
                // unchanged.
                if (null == industries || industries.size()==0||rootDatas==null||parentDatas==null||rootDatas.size()==0||parentDatas.size()==0||temps==null||temps.size()==0||firstSelected<0||secondSelected<0)
                {
                    mPopwindow.dismiss();
                    ToastUtils.showShort(R.string.select_options_correctly);
                    return;
                }
                IndustryInfo info=industries.get(clickPosition);

                switch (type){
                    case TYPE_INDUSTRY:
                        // The casts rely on the first column holding ParentMajorIndustry and the
                        // second ChildIndustry objects, matching the adapter types chosen in
                        // initPopwindow. If either chosen item is null, the method returns with a
                        // toast but the popup stays open.
                        ParentMajorIndustry firstIndustry=(ParentMajorIndustry)rootDatas.get(firstSelected);
                        ChildIndustry secondIndustry=(ChildIndustry)parentDatas.get(secondSelected);
                        if (firstIndustry==null||secondIndustry==null||temps==null){
                            ToastUtils.showShort(R.string.select_options_correctly);
                            return;
                        }
                        // Names are joined by spaces and ids by commas. Example: checked children
                        // A and B with ids 7 and 9 give strTemp "A B" and strId "7,9", so the row
                        // text becomes "First Second (A B)".
                        for (Object temp:temps)
                        {
                            if (strTemp.length() != 0)
                            {
                                strTemp.append(" ");
                                strId.append(",");
                            }
                            ChildIndustry industry= (ChildIndustry) temp;
                            strTemp.append(industry.getName());
                            strId.append(industry.getId());

                        }
                        info.setInfoStr(firstIndustry.getName()+" "+secondIndustry.getName()+" ("+strTemp.toString()+")");
                        info.setOneLevelId(firstIndustry.getId());
                        info.setTwoLevelId(secondIndustry.getId());
                        info.setIndustrySphereId(strId.toString());
                        // numCode is the 1-based row number; onBindViewHolder also rewrites it
                        // from the position on every bind.
                        info.setNumCode(clickPosition+1);
                        info.setInfoStr(firstIndustry.getName()+" "+secondIndustry.getName()+" ("+strTemp.toString()+")");
                        break;
                    case TYPE_SERVICE:
                        // Reads the same positions as firstSelected and secondSelected, here cast
                        // to the service classes.
                        ParentServiceCategory first=(ParentServiceCategory) rootDatas.get(recyclerAdapter1.getSelectePosition());
                        ChildService second=(ChildService)parentDatas.get(recyclerAdapter2.getSelectePosition());
                        if (first==null||second==null||temps==null){
                            ToastUtils.showShort(R.string.select_options_correctly);
                            return;
                        }
                        for (Object temp:temps)
                        {
                            if (strTemp.length() != 0)
                            {
                                strTemp.append(" ");
                                strId.append(",");
                            }
                            ChildService service= (ChildService) temp;
                            strTemp.append(service.getName());
                            strId.append(service.getId());

                        }
                        info.setInfoStr(first.getName()+" "+second.getName()+" ("+strTemp.toString()+")");
                        info.setOneLevelId(first.getId());
                        info.setTwoLevelId(second.getId());
                        // Service rows store the joined child ids as the service category id,
                        // where industry rows store them as the industry sphere id.
                        info.setServiceCategoryId(strId.toString());
                        info.setNumCode(clickPosition+1);
                        info.setInfoStr(first.getName()+" "+second.getName()+" ("+strTemp.toString()+")");
                        break;
                }
                // getInfos checks this completed flag. The full refresh redraws the row with its
                // new text before the popup closes.
                info.setCompleted(true);
                notifyDataSetChanged();
                mPopwindow.dismiss();
            }
        });

        recyclerRoot.setAdapter(recyclerAdapter1);
        recyclerParent.setAdapter(recyclerAdapter2);
        recyclerChild.setAdapter(recyclerAdapter3);
        mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background together with the outside-touch flag lets a touch outside the
        // popup reach it, so tapping elsewhere can close it.
        mPopwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopwindow.setTouchable(true); // 设置popupwindow可点击
        mPopwindow.setOutsideTouchable(true); // 设置popupwindow外部可点击
        mPopwindow.setAnimationStyle(R.style.popMenuStyle);
    }

    /**
     * 展示pop弹窗
     * @param v
     */
    public void showPopwindow(View v)
    {
        //每次都消除掉多余数据
        parentDatas.clear();
        // Only the second and third columns are emptied; the first keeps its root items, so
        // reopening shows the same top-level choices. Clearing these fields also empties the
        // adapters' lists, because they are the same objects.
        childDatas.clear();
        recyclerAdapter1.notifyDataSetChanged();
        recyclerAdapter2.notifyDataSetChanged();
        recyclerAdapter3.notifyDataSetChanged();
        // Puts the popup's top-left corner just under the anchor: an anchor at screen (0, 400)
        // that measures 120 pixels high places the popup at (0, 520).
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mPopwindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getMeasuredHeight());
    }
    @Override
    public IndustryHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        // "2" uses the newer row layout; any other value, including the default "1", uses the
        // original one.
        if (style.equals("2")){
            view=inflater.inflate(R.layout.layout_industry_item_new,parent,false);
        }else {
            view=inflater.inflate(R.layout.layout_industry_item,parent,false);
        }
        return new IndustryHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndustryHolder holder, final int position)
    {
        IndustryInfo industry=industries.get(position);
        // The row's own type picks its label: 0 major industry, 1 sub industry, 2 major service, 3
        // sub service. Only types 1 and 3 show the delete button. Style "2" hides the button and
        // recolors the label for type 0. Other values leave the label as it was.
        int control=industry.getType();
        switch (control){
            case 0:
                if (style.equals("2")){
                    holder.txtPre.setText(context.getString(R.string.industry_belongs));
                    holder.txtPre.setTextColor(0xff000000);
                    holder.txtDelete.setVisibility(View.GONE);
                }else {
                    holder.txtPre.setText(context.getString(R.string.text_major_industry));
                }
                break;
            case 1:
                holder.txtPre.setText(context.getString(R.string.text_sub_industry));
                holder.txtDelete.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.txtPre.setText(context.getString(R.string.text_major_service));
                break;
            case 3:
                holder.txtPre.setText(context.getString(R.string.text_sub_service));
                holder.txtDelete.setVisibility(View.VISIBLE);
                break;
        }
        String temp=industry.getInfoStr();
        // Numbers rows from 1 in list order on each bind, so after a removal the remaining rows
        // are renumbered when they are rebound.
        industry.setNumCode(position+1);
        holder.txtIndustry.setText(TextUtils.isEmpty(temp)?"":temp);
        // The delete tap only reports the type and the bound position to the listener; removing
        // the row and refreshing the list are left to it.
        holder.txtDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onDeleteIndustry(type,position);
            }
        });
        // A row tap records which row the next confirm writes to and notifies the listener. It
        // then toggles the popup: it opens it with the first column's choice cleared, or closes it
        // if it is already open.
        holder.relaIndustry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //点击某个
                clickPosition=position;

                listener.onViewClick(type);

                if (!mPopwindow.isShowing())
                {
                    //每次都消除掉多余数据
                    recyclerAdapter1.resetSelected();
                    showPopwindow(holder.itemView);
                }else {
                    mPopwindow.dismiss();
                }

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return industries.size();
    }


    /**
     * Holds the label, the selected text, the delete button and the tappable area that opens the
     * popup, each looked up once per row view.
     */
    public class IndustryHolder extends RecyclerView.ViewHolder
    {
        public TextView txtPre,txtIndustry,txtDelete;
        public RelativeLayout relaIndustry;

        public IndustryHolder(View itemView)
        {
            super(itemView);
            txtPre=(TextView)itemView.findViewById(R.id.textPre);
            relaIndustry=(RelativeLayout)itemView.findViewById(R.id.relaSelectIndustry);
            txtIndustry=(TextView)itemView.findViewById(R.id.textIndusty);
            txtDelete=(TextView)itemView.findViewById(R.id.txtDelete);
        }
    }

    /**
     * Replaces the first column and clears every column below it. The field is cleared before
     * setDatas refills it, and adapter1 holds that same list, so resetSelected on adapter1 runs
     * over no items. Adapters 2 and 3 clear their old items' flags before their lists are emptied.
     * type is the MultyRecyclerAdapter item type of the new data.
     */
    public void setRootData(List<Object> rootDatas,int type){
        if (this.rootDatas!=null){
            this.rootDatas.clear();
        }else {
            this.rootDatas=new ArrayList<>();
        }
        recyclerAdapter1.resetSelected();
        recyclerAdapter2.resetSelected();
        recyclerAdapter3.resetSelected();
        recyclerAdapter1.setDatas(rootDatas,type);
        //清空原有数据
        this.parentDatas.clear();
        this.childDatas.clear();
        recyclerAdapter1.notifyDataSetChanged();
        recyclerAdapter2.notifyDataSetChanged();
        recyclerAdapter3.notifyDataSetChanged();
    }


    /**
     * Replaces the second column after a first-column choice and empties the third. Here
     * resetSelected runs after setDatas, so it clears the newly loaded items' flags and sets the
     * chosen position back to -1.
     */
    public void setParentData(List<Object> parentDatas,int type){
        if (this.parentDatas!=null){
            this.parentDatas.clear();
        }else {
            this.parentDatas=new ArrayList<>();
        }
        recyclerAdapter2.setDatas(parentDatas,type);
        recyclerAdapter2.resetSelected();
        recyclerAdapter2.notifyDataSetChanged();
        //清空原有数据
        this.childDatas.clear();
        recyclerAdapter3.resetSelected();
        recyclerAdapter3.notifyDataSetChanged();
    }
    /**
     * Replaces the third column; the old items lose their checked flags before the new items are
     * loaded.
     */
    public void setChildData(List<Object> childDatas,int type){
        if (this.childDatas!=null){
            this.childDatas.clear();
        }else {
            this.childDatas=new ArrayList<>();
        }
        recyclerAdapter3.resetSelected();
        recyclerAdapter3.setDatas(childDatas,type);
        recyclerAdapter3.notifyDataSetChanged();
    }



    /**
     * Returns the live row list only when every row has been confirmed, otherwise null; an empty
     * list counts as complete and is returned as is.
     */
    public List<IndustryInfo> getInfos(){
        for (IndustryInfo info:industries){
            if (!info.isCompleted()){
                return null;
            }
        }
        return industries;
    }

    //二级联动选框的点击回调
    public interface onIndustryClickListener{
        /**
         * Called on each row tap with this adapter's category type, before the popup opens or
         * closes.
         */
        void onViewClick(int type);
        /**
         * pos is the row's adapter position at the time it was bound.
         */
        void onDeleteIndustry(int type,int pos);
    }
}
