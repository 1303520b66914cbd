/*
 * Keeps every registered item in a list and rebuilds the whole grid from it in layoutItems, on
 * init() and on each registration after init(). Before init(), registration only stores the item,
 * so any number of items can be added and laid out in one pass. Rows are horizontal LinearLayouts
 * with a weight sum equal to the column count, and each cell takes one unit of weight.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachment menu under a chat input: a grid of items (icon above a name), four to a row.
 * Items are registered with an id and a listener; init() lays them out, and an item registered
 * after init() is added to the grid at once. A tap calls the item's listener with its id.
 */
public class EaseChatExtendMenu extends LinearLayout {
    private static final int NUM_COLUMNS = 4;

    private final List<MenuItem> items = new ArrayList<>();
    /**
     * Becomes true at init() and stays true, after which each registration redraws the grid at
     * once.
     */
    private boolean initialized;

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static class MenuItem {
        int nameRes;
        int drawableRes;
        int itemId;
        EaseChatExtendMenuItemClickListener listener;
    }

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ids are not checked for duplicates, so two items with the same id both appear and both
     * report that id.
     */
    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        MenuItem item = new MenuItem();
        item.nameRes = nameRes;
        item.drawableRes = drawableRes;
        item.itemId = itemId;
        item.listener = listener;
        items.add(item);
        if (initialized) {
            layoutItems();
        }
    }

    /**
     * Calling init() again just rebuilds the same grid.
     */
    public void init() {
        initialized = true;
        layoutItems();
    }

    private void layoutItems() {
        // Each rebuild discards all previous rows and cells and creates fresh views and click
        // listeners.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at items 0, 4, 8 and so on; six items give a full row and a row of
            // two.
            if (i % NUM_COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // With a fixed weight sum of 4, the cells of a short last row keep a quarter width
                // each instead of stretching.
                row.setWeightSum(NUM_COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Copied to a final local so each cell's click listener refers to its own item.
            final MenuItem item = items.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.drawableRes);
            int iconSize = (int) (48 * density);
            cell.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView name = new TextView(getContext());
            name.setText(item.nameRes);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#666666"));
            name.setGravity(Gravity.CENTER);
            LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = (int) (4 * density);
            cell.addView(name, nameParams);

            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(item.itemId, v);
                    }
                }
            });
            // Zero width with weight 1 lets the row split its width evenly, by weight alone.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
