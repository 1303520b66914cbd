/*
 * Links a RecyclerView's ItemTouchHelper to the list's adapter for vertical drag reordering: only
 * up and down drags are allowed, and each time the dragged row passes another, onMove forwards
 * both adapter positions to ItemTouchAdapter.onItemMove.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for reordering a vertical list by dragging. Drags are started by the
 * screen (ItemTouchHelper.startDrag from a handle), not by a long press, and rows cannot be swiped
 * away. Each step of a drag is handed to the adapter, which moves the item in its list.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Implemented by the adapter of the list: move the item at fromPosition to toPosition (and
     * notify the move).
     */
    public interface ItemTouchAdapter {
        void onItemMove(int fromPosition, int toPosition);
    }

    private final ItemTouchAdapter adapter;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The second argument 0 allows no swipe directions, so no swipe ever reaches onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so onItemMove must already have
        // moved the item and notified it, or rows and data drift apart.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
