/*
 * Turns a TagAdapter's items into clickable tag views inside the wrapping rows of its FlowLayout
 * base. setAdapter and the adapter's data-changed callback both run changeAdapter. It removes all
 * children, clears the selection and wraps each adapter view in a FrameLayout that carries the
 * tag's size and margins. A click on a frame goes first to the OnTagClickListener; unless that
 * consumes it, doSelect toggles the position, updates the view and adapter and reports a copy of
 * the set. name and datas are plain stored values the layout itself never uses.
 */
package webapp.xinlianpu.com.xinlianpu.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags from a {@link TagAdapter} in wrapping rows; a tap selects or deselects a tag (any number may
 * be selected). Each tag view sits in a small frame so it can be selected (setSelected) for state
 * list backgrounds, and the adapter is told through onSelected / unSelected. A rebuild after
 * notifyDataChanged or a new adapter clears the selection, because positions then refer to other
 * items. The layout also carries a name and the item list it shows (setName / setDatas) for the
 * screen that reads the selection back.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    /**
     * Holds positions, not views, and is valid only until the next rebuild, which empties it.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private List<?> datas;
    private String name;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /**
         * @return true when the click is handled here; false lets the layout toggle the tag's
         * selection as well
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            // The old adapter stops notifying this layout, so its later data changes cannot
            // rebuild tags that now come from another adapter.
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Cleared together with the views, because the same positions may now hold other items.
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            // With the raw adapter type getItem returns Object, so the unchecked call relies on
            // the adapter getting back its own item type.
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final FrameLayout container = new FrameLayout(getContext());
            // The tag's own params describe how it wants to sit in the layout; they are moved to
            // the frame.
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams containerParams;
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) tagParams;
                containerParams = new MarginLayoutParams(margins.width, margins.height);
                // Margins move to the frame, so the spacing between tags is kept.
                containerParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            } else if (tagParams != null) {
                // Params without margins keep only the size, so these tags sit edge to edge.
                containerParams = new MarginLayoutParams(tagParams.width, tagParams.height);
            } else {
                // a tag inflated without a parent has no params: wrap it, 5dp apart
                int margin = (int) (5 * density + 0.5f);
                containerParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                containerParams.setMargins(margin, margin, margin, margin);
            }
            // Inside the frame the tag fills only where it asked to fill; otherwise, fixed sizes
            // included, it wraps while the frame keeps the size: a tag 100px wide gets a 100px
            // frame with the tag wrapping inside it.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(
                    containerParams.width == LayoutParams.MATCH_PARENT ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    containerParams.height == LayoutParams.MATCH_PARENT ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
            container.addView(tagView);
            // The frame, not the tag, becomes the layout's child and the click target.
            addView(container, containerParams);

            // Captured per tag so each click reports its own position.
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is given the inner tag view, not the frame.
                    if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this)) {
                        return;
                    }
                    // the listener may have changed the data, which rebuilds the tags
                    if (container.getParent() == TagFlowLayout.this) {
                        doSelect(tagView, position);
                    }
                }
            });
        }
    }

    private void doSelect(View tagView, int position) {
        // A second tap on a selected position deselects it, so any number of tags can be toggled
        // independently.
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            tagView.setSelected(false);
            mTagAdapter.unSelected(position, tagView);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
            mTagAdapter.onSelected(position, tagView);
        }
        if (mOnSelectListener != null) {
            // Reports a copy, so the listener can keep or change it without touching the layout's
            // set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy for the same reason: callers cannot change the selection through it.
        return new HashSet<>(mSelectedView);
    }

    public List<?> getDatas() {
        // Only stored here; nothing in the layout reads it.
        return datas;
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
