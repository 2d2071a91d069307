// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseItemDraggableAdapter):
// a BaseQuickAdapter whose data items can be dragged. After enableDragItem, a long press on a data
// item starts a drag on the given ItemTouchHelper; ItemDragAndSwipeCallback moves the item in the
// data list while it is dragged over other items.
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(@NonNull ItemTouchHelper helper) {
        this.itemTouchHelper = helper;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final K holder = super.onCreateViewHolder(parent, viewType);
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemTouchHelper == null) {
                        return false;
                    }
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        }
        return holder;
    }

    /**
     * Moves the dragged item (source) to the place of target in the data list; both holders carry
     * adapter positions (headers counted). Positions outside the data items are ignored.
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromAdapter = source.getAdapterPosition();
        int toAdapter = target.getAdapterPosition();
        int from = fromAdapter - getHeaderLayoutCount();
        int to = toAdapter - getHeaderLayoutCount();
        List<T> data = getData();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size() || from == to) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // Only the data list and RecyclerView hear of the move. The library also hands each move
        // to its item drag listener, which this stub does not have.
        notifyItemMoved(fromAdapter, toAdapter);
    }
}
