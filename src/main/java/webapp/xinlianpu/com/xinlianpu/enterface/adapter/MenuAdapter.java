/*
 * Backs a list of category names in which one row, selectItem, is drawn as selected. Rows are
 * recycled through a holder kept in each row view's tag.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CategoryBean;

public class MenuAdapter extends BaseAdapter {

private List<CategoryBean.industrySphereList> list;
/**
 * Starts at 0, so the first row is highlighted until another index is set.
 */
private int selectItem = 0;
        private Context context;

public MenuAdapter(Context context)
        {
        this.context = context;
        }

/**
 * Replaces the list without refreshing; rows change on the next getView pass, such as after
 * notifyDataSetChanged.
 */
public void setList(List<CategoryBean.industrySphereList> list)
        {
        this.list = list;
        }

public int getSelectItem()
        {
        return selectItem;
        }

/**
 * Only stores the index; colours change when getView next runs.
 */
public void setSelectItem(int selectItem)
        {
        this.selectItem = selectItem;
        }

@Override
public int getCount()
        {
        // A null list counts as empty, so the view can be attached before setList is called.
        if (list != null)
        {
        return list.size();
        }
        else
        {
                return 0;
                }
        }

@Override
public Object getItem(int position)
        {
        return list.get(position);
        }

@Override
public long getItemId(int position)
        {
        // The row position doubles as the id.
        return position;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent)
        {
        ViewHolder holdView = null;
        // A new row is inflated and its holder stored as the tag, while a recycled row reuses the
        // holder from its tag.
        if (convertView == null)
        {
        holdView = new ViewHolder();
        convertView = View.inflate(context,
        R.layout.item_menu, null);
        holdView.tv_name = (TextView) convertView
        .findViewById(R.id.item_name);
        convertView.setTag(holdView);
        }
        else
        {
        holdView = (ViewHolder) convertView.getTag();
        }
        // Each branch sets both background and text colour, so a recycled row never keeps the
        // other state's colours.
        if (position == selectItem)
        {
        holdView.tv_name.setBackgroundColor(Color.WHITE);
        holdView.tv_name.setTextColor(context.getResources()
        .getColor(R.color.colorPrimary));

        }
        else
        {
                holdView.tv_name.setBackgroundColor(context.getResources()
                .getColor(R.color.list_background));
                holdView.tv_name.setTextColor(context.getResources().getColor(
                R.color.unselected_text_color));
                }

        holdView.tv_name.setText(list.get(position).getName());
return convertView;
        }

static class ViewHolder
        {
private TextView tv_name;
        }

        }
