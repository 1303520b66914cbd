/* Stand-in for the IndexableRecyclerView library (not served): a RecyclerView listing the items of an
   IndexableAdapter grouped by the first letter of their pinyin (A-Z, everything else under "#", last),
   each group under a title row, below any header blocks. A bar of the indexes on the right scrolls to
   a group when touched, showing the letter in an overlay bubble meanwhile. */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {

    /** Items keep their given order inside a letter group. */
    public static final int MODE_FAST = 0;
    /** Items are sorted by their whole pinyin inside a letter group. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Items keep their given order inside a letter group. */
    public static final int MODE_NONE = 2;

    private static final String INDEX_SIGN = "#";

    // There is no sticky title in this stub: the library keeps the current group's title pinned at
    // the top of the list while scrolling (switchable with setStickyEnable), but here titles
    // appear only as ordinary rows that scroll away.
    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private final TextView mOverlay;
    private final RowAdapter mRowAdapter = new RowAdapter();
    private final List<EntityWrapper> mRows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private int mCompareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs reach only FrameLayout; the library's own styled attributes such as
        // indexBar_textColor, indexBar_textSize and indexBar_background are not read here, so the
        // bar always uses the fixed grey 11sp text set in IndexBar.
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        mRecy.setAdapter(mRowAdapter);
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(22), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(8));
        bubble.setColor(Color.parseColor("#99000000"));
        mOverlay.setBackground(bubble);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.mLayout = null;
        }
        mAdapter = adapter;
        adapter.mLayout = this;
        onDataChanged();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        onDataChanged();
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.remove(adapter);
        onDataChanged();
    }

    /** MODE_FAST, MODE_ALL_LETTERS or MODE_NONE: how items are ordered inside a letter group. */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
        onDataChanged();
    }

    /** The overlay becomes a round bubble of this colour. */
    public void setOverlayStyle_MaterialDesign(int color) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(color);
        mOverlay.setBackground(bubble);
    }

    /** Rebuilds the rows from the headers and the adapter's current items. */
    void onDataChanged() {
        // The whole rebuild, pinyin conversion included, runs on the calling thread; the library
        // does this work on a background executor and then updates the list on the main thread.
        mRows.clear();
        List<String> indexes = new ArrayList<>();
        for (IndexableHeaderAdapter header : mHeaders) {
            if (header.mIndexTitle != null && mAdapter != null) {
                EntityWrapper title = new EntityWrapper();
                title.itemType = EntityWrapper.TYPE_TITLE;
                title.index = header.mIndex;
                title.indexTitle = header.mIndexTitle;
                mRows.add(title);
            }
            for (int i = 0; i < header.mDatas.size(); i++) {
                EntityWrapper row = new EntityWrapper();
                row.itemType = header.getItemViewType();
                row.index = header.mIndex;
                row.data = header.mDatas.get(i);
                row.originalPosition = i;
                row.header = header;
                mRows.add(row);
            }
            if (header.mIndex != null && !indexes.contains(header.mIndex)) {
                indexes.add(header.mIndex);
            }
        }

        List<EntityWrapper> contents = new ArrayList<>();
        if (mAdapter != null && mAdapter.mDatas != null) {
            // Letters A-Z in order, "#" after them.
            TreeMap<String, List<EntityWrapper>> groups = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    if (a.equals(b)) {
                        return 0;
                    }
                    if (INDEX_SIGN.equals(a)) {
                        return 1;
                    }
                    if (INDEX_SIGN.equals(b)) {
                        return -1;
                    }
                    return a.compareTo(b);
                }
            });
            List datas = mAdapter.mDatas;
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity item = (IndexableEntity) datas.get(i);
                String pinyin = PinyinUtil.getPingYin(item.getFieldIndexBy());
                item.setFieldPinyinIndexBy(pinyin);
                EntityWrapper row = new EntityWrapper();
                row.pinyin = pinyin;
                char first = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
                row.index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_SIGN;
                row.indexTitle = row.index;
                row.data = item;
                row.originalPosition = i;
                List<EntityWrapper> group = groups.get(row.index);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(row.index, group);
                }
                group.add(row);
            }
            for (String index : groups.keySet()) {
                List<EntityWrapper> group = groups.get(index);
                if (mCompareMode == MODE_ALL_LETTERS) {
                    Collections.sort(group, new Comparator<EntityWrapper>() {
                        @Override
                        public int compare(EntityWrapper a, EntityWrapper b) {
                            return a.pinyin.compareTo(b.pinyin);
                        }
                    });
                }
                EntityWrapper title = new EntityWrapper();
                title.itemType = EntityWrapper.TYPE_TITLE;
                title.index = index;
                title.indexTitle = index;
                mRows.add(title);
                mRows.addAll(group);
                contents.addAll(group);
                indexes.add(index);
            }
        }
        mIndexBar.setIndexes(indexes);
        mRowAdapter.notifyDataSetChanged();
        if (mAdapter != null && mAdapter.mIndexCallback != null) {
            mAdapter.mIndexCallback.onFinished(contents);
        }
    }

    private void scrollToIndex(String index) {
        for (int i = 0; i < mRows.size(); i++) {
            if (index.equals(mRows.get(i).index)) {
                RecyclerView.LayoutManager lm = mRecy.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecy.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The RecyclerView adapter over mRows, handing creation and binding to the app's adapters. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder;
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                holder = mAdapter.onCreateContentViewHolder(parent);
            } else {
                IndexableHeaderAdapter owner = null;
                for (IndexableHeaderAdapter header : mHeaders) {
                    if (header.getItemViewType() == viewType) {
                        owner = header;
                        break;
                    }
                }
                holder = owner.onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    EntityWrapper row = mRows.get(position);
                    if (row.header != null) {
                        if (row.header.mClickListener != null) {
                            row.header.mClickListener.onItemClick(v, row.originalPosition, row.data);
                        }
                    } else if (mAdapter != null && mAdapter.mContentClickListener != null) {
                        mAdapter.mContentClickListener.onItemClick(v, row.originalPosition, position, row.data);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = mRows.get(position);
            if (row.itemType == EntityWrapper.TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.indexTitle);
            } else if (row.header != null) {
                row.header.onBindContentViewHolder(holder, row.data);
            } else {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            }
        }
    }

    /** The column of indexes; touching a letter scrolls the list to its group. */
    private class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> mIndexes = new ArrayList<>();
        private final int mRowHeight = dp(16);

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.parseColor("#666666"));
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setIndexes(List<String> indexes) {
            mIndexes.clear();
            mIndexes.addAll(indexes);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = mIndexes.size() * mRowHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getWidth() / 2f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int i = 0; i < mIndexes.size(); i++) {
                float centerY = getPaddingTop() + i * mRowHeight + mRowHeight / 2f;
                canvas.drawText(mIndexes.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = (int) ((event.getY() - getPaddingTop()) / mRowHeight);
                    i = Math.max(0, Math.min(mIndexes.size() - 1, i));
                    String index = mIndexes.get(i);
                    // The touched letter is not highlighted in the bar here; the library redraws
                    // it in its selected text colour while the finger is down.
                    mOverlay.setText(index);
                    mOverlay.setVisibility(VISIBLE);
                    scrollToIndex(index);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOverlay.setVisibility(GONE);
                    return true;
                default:
                    return true;
            }
        }
    }
}
