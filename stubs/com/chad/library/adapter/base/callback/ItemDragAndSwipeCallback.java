// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback):
// the ItemTouchHelper callback for a BaseItemDraggableAdapter. Data items can be dragged in every
// direction (no swiping); headers and the footer stay put; a move re-orders the adapter's data.
// Drags are started by the adapter's long-press (see BaseItemDraggableAdapter.enableDragItem).
package com.chad.library.adapter.base.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    // Private on purpose: subclasses keep seeing their own fields named "adapter".
    private final BaseItemDraggableAdapter draggableAdapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.draggableAdapter = adapter;
    }

    private boolean isDataItem(RecyclerView.ViewHolder holder) {
        int index = holder.getAdapterPosition() - draggableAdapter.getHeaderLayoutCount();
        return holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && index >= 0 && index < draggableAdapter.getData().size();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!isDataItem(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // No swipe flags are set in this stub, unlike the library, which adds its swipe flags (END
        // by default) for data items.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        if (!isDataItem(source) || !isDataItem(target)) {
            return false;
        }
        draggableAdapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is not enabled.
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Always false in this stub, so swiping never starts, unlike the library, where this
        // follows the adapter's swipe setting.
        return false;
    }
}
