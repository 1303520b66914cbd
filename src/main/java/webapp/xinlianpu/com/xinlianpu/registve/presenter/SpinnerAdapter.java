/*
 * Supplies drop-down rows for spinners whose items can be any of several entity classes, choosing
 * the text to show by type. getDropDownView takes the item at a position from datas, casts it to
 * the class that type selects and shows that class's name field; for companies it also shows an
 * audit state. Only the drop-down list is customised here; the closed spinner is drawn by
 * ArrayAdapter's own getView from the resource given to the constructor. Callers set type with
 * setType and must supply items of the matching class.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPlatformBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaVBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ChannelListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ColumnListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.GatherInfoBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.Category;
import webapp.xinlianpu.com.xinlianpu.registve.model.City;
import webapp.xinlianpu.com.xinlianpu.registve.model.Region;

public class SpinnerAdapter extends ArrayAdapter {
    //类别
    public static final int CATEGORY_TYPE = 0;
    public static final int PROVINCE_TYPE = 1;
    public static final int CITY_TYPE = 2;
    //媒体平台
    public static final int MEDIA_PLATFORM_TYPE = 3;
    public static final int MEDIA_V_TYPE = 4;
    public static final int MEDIA_CITY_TYPE = 5;
    public static final int MEDIA_PROVINCE_TYPE = 6;//省份
    public static final int MEDIA_COMPANY_TYPE = 7;//公司类别
    public static final int CHANNEL_FIRST = 8;//一级频道适配
    public static final int CHANNEL_SECOND = 9;//二级频道适配
    public static final int CHANNEL_THIRD = 10;//三级子栏目适配
    public static final int BANK = 11;//银行
    /**
     * Selects the cast in getDropDownView. As an int field it starts at 0, which is CATEGORY_TYPE,
     * until setType is called. It must match the class of every item in datas, or the cast throws
     * ClassCastException.
     */
    public int type;
    /**
     * The constructors with a List or an array assign this; the two without leave it null, and
     * then getDropDownView fails.
     */
    public List<Object> datas;

    /**
     * Rows are built only when requested, so a change here affects rows built afterwards, not rows
     * already on screen.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used. The check mark is
        // always hidden, and the state text is only set for companies.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.item_spinner, null);
        TextView txtName = rootView.findViewById(R.id.name_tv);
        TextView txtState = rootView.findViewById(R.id.state_tv);
        ImageView imgHook = rootView.findViewById(R.id.isSelect_iv);
        imgHook.setVisibility(View.GONE);
        String name = null;
        // position comes from the spinner and indexes datas directly, so datas must hold at least
        // as many items as the adapter reports.
        Object obj = datas.get(position);
        // A type with no case here leaves name null, and the row then shows empty text.
        switch (type) {
            //类别
            case CATEGORY_TYPE:
                Category category = (Category) obj;
                name = category.getName();
                break;
            case PROVINCE_TYPE:
                Region province = (Region) obj;
                name = province.getName();
                break;
            case CITY_TYPE:
                City city = (City) obj;
                name = city.getName();
                break;
            case MEDIA_PLATFORM_TYPE://媒体平台
                MediaPlatformBean platform = (MediaPlatformBean) obj;
                name = platform.getName();
                break;
            case MEDIA_V_TYPE://公众号
                MediaVBean mediaVBean = (MediaVBean) obj;
                name = mediaVBean.getAccountNumber();
                break;
            case MEDIA_CITY_TYPE://媒体平台所在的城市
                AreaBean.CityListBean cityListBean = (AreaBean.CityListBean) obj;
                name = cityListBean.getName();
                break;
            case MEDIA_PROVINCE_TYPE://媒体平台所在的省份
                AreaBean areaBean = (AreaBean) obj;
                name = areaBean.getProvinceName();
                break;
            case BANK:
                GatherInfoBean.BankListBean bankListBean = (GatherInfoBean.BankListBean) obj;
                name = bankListBean.getBankName();
                break;
            case MEDIA_COMPANY_TYPE://公司
                Company company = (Company) obj;
                name = company.getResourceName();
                // Audit status 0, 1 and 2 show waiting-for-review, joined and rejected text. Any
                // other value leaves state_tv as the layout inflated it.
                int auditStatus = company.getAuditStatus();
                switch (auditStatus) {
                    case 0:
                        txtState.setVisibility(View.VISIBLE);
                        txtState.setText("等待管理员审核");
                        break;
                    case 1:
                        txtState.setVisibility(View.VISIBLE);
                        txtState.setText("已加入");
                        break;
                    case 2:
                        txtState.setVisibility(View.VISIBLE);
                        txtState.setText("审核拒绝");
                        break;
                }
                break;
            case CHANNEL_FIRST:
                CompanyListBean.ResourceListBean resourceListBean = (CompanyListBean.ResourceListBean) obj;
                name = resourceListBean.getResourceName();
                break;
            case CHANNEL_SECOND:
                ChannelListBean channelListBean = (ChannelListBean) obj;
                name = channelListBean.getChannelName();
                break;
            case CHANNEL_THIRD:
                ColumnListBean columnListBean = (ColumnListBean) obj;
                name = columnListBean.getName();
                break;
        }

        txtName.setText(name);
        return rootView;
    }


    public SpinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    public SpinnerAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public SpinnerAdapter(Context context, int resource, Object[] objects) {
        super(context, resource, objects);
        // Arrays.asList gives a fixed-size list over the same array, so datas cannot grow or
        // shrink.
        datas = Arrays.asList(objects);
    }

    public SpinnerAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        datas = Arrays.asList(objects);
    }

    public SpinnerAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        // datas holds the very list passed in, not a copy, so later changes to that list show up
        // in the drop-down rows.
        datas = objects;
    }

    public SpinnerAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        datas = objects;
    }
}
