/*
 * Backs an AppCompatSpinner whose closed view shows every chosen entry as a row of text views, and
 * whose drop-down rows add entries to or remove them from one shared selection. The value set
 * through setType decides whether items are read as MediaPlatformBean or Company, and both getView
 * and getDropDownView switch on it. A drop-down click updates selectList, reports it through
 * SpinnerClick, redraws, and then closes the popup by reflection. Company rows change the
 * selection only when their audit status is 1 and they are not the stored current resource;
 * statuses 0 and 2 open an explanatory dialog instead.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPlatformBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * 多选下拉列表公共适配器
 */
public class MultipleSpinnerAdapter extends ArrayAdapter {
    /**
     * 传媒机构业务
     */
    public static final int MEDIA_PLATFORM_TYPE = 1;
    public static final int MEDIA_COMPANY_TYPE = 2;
    private Context context;
    private SpinnerClick spinnerClick;
    public List<Object> datas;
    /**
     * Starts at 0, which matches neither type constant, so rows show no names and clicks change
     * nothing until setType is called.
     */
    public int type;
    /**
     * Shared by the closed view and every drop-down row; it holds the data items themselves, so
     * contains and remove rely on the items' equals.
     */
    private List<Object> selectList = new ArrayList<>();
    private AppCompatSpinner compatSpinner;
    //是否多选
    public boolean isMutiple;

    /**
     * Leaves spinnerClick and compatSpinner null, so clicks are not reported and
     * packUpSpinnerPopup's reflective call throws inside its catch.
     */
    public MultipleSpinnerAdapter(Context context1, int row, List datas1) {
        super(context1, row, datas1);
        datas = datas1;
        context = context1;
    }


    /**
     * The context is cast to SpinnerClick without a check, so it must implement that interface or
     * this constructor throws ClassCastException.
     */
    public MultipleSpinnerAdapter(Context context1, int row, List datas1, AppCompatSpinner spinner) {
        super(context1, row, datas1);
        datas = datas1;
        context = context1;
        spinnerClick = (SpinnerClick) context1;
        compatSpinner = spinner;

    }


    public MultipleSpinnerAdapter(Context context1, SpinnerClick click, int row, List datas1, AppCompatSpinner spinner, boolean
            isMutiple) {
        super(context1, row, datas1);
        datas = datas1;
        context = context1;
        spinnerClick = click;
        compatSpinner = spinner;
        this.isMutiple = isMutiple;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call and position is ignored, so every position shows
        // the same current selection.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_multiple_spinner_show, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10), UIUtils.dip2px(context, 10),
                UIUtils.dip2px(context, 10));

        LinearLayout linearLayout = view.findViewById(R.id.project_member_ll);
        // Forwards taps on the selection area to the spinner so it opens the drop-down; nothing
        // happens when no spinner was supplied.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (compatSpinner != null) {
                    compatSpinner.performClick();
                }
            }
        });

        // Adds one TextView per selected item, each with 10 dp margins on all sides; with an empty
        // selection the container stays empty.
        for (int i = 0; i < selectList.size(); i++) {

            TextView textView = new TextView(context);

            switch (type) {


                case MEDIA_PLATFORM_TYPE:
                    textView.setText(((MediaPlatformBean) selectList.get(i)).getName());
                    break;
                case MEDIA_COMPANY_TYPE:
                    textView.setText(((Company) selectList.get(i)).getResourceName());
                    break;

            }
            textView.setLayoutParams(params);
            linearLayout.addView(textView);
            linearLayout.invalidate();
        }

        return view;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, null);

        TextView nameTV = view.findViewById(R.id.name_tv);
        ImageView isSelectIV = view.findViewById(R.id.isSelect_iv);
        TextView stateTV = view.findViewById(R.id.state_tv);
        String name = null;
        // Hidden by default; the loop below turns it on when a selected entry's name passes the ==
        // check against this row's name.
        isSelectIV.setVisibility(View.GONE);

        final Object item = datas.get(position);
        switch (type) {
            case MEDIA_PLATFORM_TYPE:
                name = ((MediaPlatformBean) item).getName();
                if (selectList.size() > 0) {
                    for (MediaPlatformBean mb : ((List<MediaPlatformBean>) (List) selectList)) {
                        if (mb.getName() == name) {
                            isSelectIV.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MEDIA_COMPANY_TYPE:
                name = ((Company) item).getResourceName();
                // Statuses 0, 1 and 2 each get a label; any other value leaves stateTV as the
                // layout defines it.
                switch (((Company) item).getAuditStatus()) {
                    case 0:
                        stateTV.setVisibility(View.VISIBLE);
                        stateTV.setText("等待管理员审核");
                        break;
                    case 1:
                        stateTV.setVisibility(View.VISIBLE);
                        stateTV.setText("已加入");
                        break;
                    case 2:
                        stateTV.setVisibility(View.VISIBLE);
                        stateTV.setText("审核拒绝");
                        break;
                }
                if (selectList.size() > 0) {
                    for (Company mcn : ((List<Company>) (List) selectList)) {
                        if (mcn.getResourceName() == name) {
                            isSelectIV.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;

        }

        nameTV.setText(name);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case MEDIA_PLATFORM_TYPE:
                        // In single-select mode the list is emptied first, so contains is then
                        // false and the click always leaves only this item: clicking A twice keeps
                        // [A]. In multi-select mode a second click on A removes it.
                        if (!isMutiple) {
                            selectList.clear();
                        }
                        if (!selectList.contains(item)) {
                            selectList.add(item);
                        } else {
                            selectList.remove(item);
                        }
                        break;
                    case MEDIA_COMPANY_TYPE:
                        // Rows whose resourceId equals the id stored under "resouceId" are
                        // ignored, with no dialog and no change to the selection.
                        String currentId = SPUtils.share().getString("resouceId");
                        if (!((Company) item).getResourceId().equals(currentId)) {
                            switch (((Company) item).getAuditStatus()) {
                                case 0:
                                    showCheckDialog("0");
                                    break;
                                case 1:
                                    if (!isMutiple) {
                                        selectList.clear();
                                    }
                                    if (!selectList.contains(item)) {
                                        selectList.add(item);
                                    } else {
                                        selectList.remove(item);
                                    }
                                    break;
                                case 2:
                                    showCheckDialog("2");
                                    break;
                            }
                        }
                        break;

                }

                //返回选中item的position
                if (spinnerClick != null && (selectList.size() > 0 || isMutiple)) {
                    // Reported only when a listener exists and either something is selected or
                    // multi-select is on, so an emptied multi-select list is still reported. The
                    // live selectList itself is passed.
                    spinnerClick.onSpinnerClick(selectList, position);
                }
                // Redraws the closed view's text views and the rows' check icons before the popup
                // is closed.
                notifyDataSetChanged();
                packUpSpinnerPopup();
            }
        });

        return view;
    }

    /**
     * Receives the whole selection after each drop-down click, together with the clicked row's
     * position.
     */
    public interface SpinnerClick {
        void onSpinnerClick(List<Object> selectList, int position);
    }

    /**
     * Only "0" (pending) and "2" (rejected) set a message. The cancel button is hidden, and
     * confirm only dismisses the dialog.
     */
    private void showCheckDialog(String state) {
        final CheckDialog dialog = new CheckDialog(context, true);
        dialog.setCancleVisible(false);

        if (state.equals("0")) {
            dialog.setMessageText("审核中，请耐心等待", "", "确定", "取消");
        } else if (state.equals("2")) {
            dialog.setMessageText("审核拒绝", "", "确定", "取消");
        }

        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Replaces the selection with exactly one item whatever isMutiple is, then redraws.
     */
    public void setSelectList(Object t) {
        selectList.clear();
        selectList.add(t);
        notifyDataSetChanged();
    }

    //通过反射调用onDetachedFromWindow收起下拉框
    public void packUpSpinnerPopup() {
        try {
            // getDeclaredMethod looks only at the spinner's runtime class, so a subclass that
            // doesn't declare onDetachedFromWindow throws NoSuchMethodException. That exception,
            // like a null spinner, is caught and printed.
            Method method = compatSpinner.getClass().getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(compatSpinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
