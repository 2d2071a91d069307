/*
 * A RecyclerView adapter base that tracks selected positions for drag-to-select lists.
 * setItemSelected and toggleSelection respect isSelectable and an optional maximum count, and
 * refresh the changed row. They then report the new total to a SelectionListener, but only when it
 * differs from the last total reported. selectRange applies a drag from a start position to the
 * current end, unselecting positions that fell outside since the previous min and max. The
 * selection can be saved to and restored from a Bundle.
 */
package apps.dual.multi.accounts.cic_widgets;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class CicDragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Last count sent to the listener; it starts at -1 so the very first report, even of 0,
     * reaches the listener.
     */
    private int lastCount = -1;
    /**
     * -1 means no limit; otherwise additions stop once the list holds this many.
     */
    private int maxSelectionCount = -1;
    /**
     * Holds Integer positions, which is why removals cast to Integer: that removes by value rather
     * than by list index.
     */
    private ArrayList<Integer> selectedIndices = new ArrayList<>();
    private SelectionListener selectionListener;

    protected CicDragSelectRecyclerViewAdapter() {
    }

    /**
     * Subclasses override this to exclude rows; a non-selectable row is forced to unselected and
     * skipped by selectAll.
     */
    protected boolean isSelectable(int position) {
        return true;
    }

    /**
     * Fires only when the size changed, so re-selecting a row that is already selected doesn't
     * call the listener again.
     */
    private void notifySelectionCountChanged() {
        if (lastCount == selectedIndices.size()) {
            return;
        }
        lastCount = selectedIndices.size();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(lastCount);
        }
    }

    public final void setItemSelected(int index, boolean selected) {
        if (!isSelectable(index)) {
            selected = false;
        }
        if (selected) {
            // Duplicates are ignored, and when the list is full (e.g. max 3 with 3 selected) a new
            // index is simply not added.
            if (!selectedIndices.contains(index) && (maxSelectionCount == -1 || selectedIndices.size() < maxSelectionCount)) {
                selectedIndices.add(index);
                notifyItemChanged(index);
            }
        } else if (selectedIndices.contains(index)) {
            selectedIndices.remove((Integer) index);
            notifyItemChanged(index);
        }
        notifySelectionCountChanged();
    }

    /**
     * Returns true only when the index was added; a removal, a full list or a non-selectable index
     * returns false, and the row is refreshed even when the limit blocked the add.
     */
    public final boolean toggleSelection(int index) {
        boolean selected = false;
        if (isSelectable(index)) {
            if (selectedIndices.contains(index)) {
                selectedIndices.remove((Integer) index);
            } else if (maxSelectionCount == -1 || selectedIndices.size() < maxSelectionCount) {
                selectedIndices.add(index);
                selected = true;
            }
            notifyItemChanged(index);
        }
        notifySelectionCountChanged();
        return selected;
    }

    public final int getSelectedCount() {
        return selectedIndices.size();
    }

    public final boolean isItemSelected(int index) {
        return selectedIndices.contains(index);
    }

    /**
     * Replaces any previous selection and ignores maxSelectionCount, so the count can exceed the
     * limit.
     */
    public final void selectAll() {
        final int len = getItemCount();
        selectedIndices.clear();
        for (int i = 0; i < len; i++) {
            if (isSelectable(i)) {
                selectedIndices.add(i);
            }
        }
        notifyDataSetChanged();
        notifySelectionCountChanged();
    }

    /**
     * start is where the drag began, end the current position, and min and max the bounds from the
     * previous call (-1 when unknown); e.g. start 2, end 5 and a previous max of 7 select 2 to 5
     * and unselect 6 and 7.
     */
    public final void selectRange(int start, int end, int min, int max) {
        // When the drag is back on its start, every other row in min..max is unselected and start
        // itself is left unchanged.
        if (start == end) {
            for (int i = min; i <= max; i++) {
                if (i == start) {
                    continue;
                }
                setItemSelected(i, false);
            }
        } else if (end < start) {
            for (int i = end; i <= start; i++) {
                setItemSelected(i, true);
            }
            if (min > -1 && min < end) {
                // Unselect items below the new range, keeping the start item
                for (int i = min; i < end; i++) {
                    if (i == start) {
                        continue;
                    }
                    setItemSelected(i, false);
                }
            }
            if (max > -1) {
                // Unselect items past the start item up to the previous maximum
                for (int i = start + 1; i <= max; i++) {
                    setItemSelected(i, false);
                }
            }
        } else {
            for (int i = start; i <= end; i++) {
                setItemSelected(i, true);
            }
            if (max > -1 && max > end) {
                for (int i = end + 1; i <= max; i++) {
                    // Items are being unselected because they slide out of the selection from the high-side
                    if (i == start) {
                        continue;
                    }
                    setItemSelected(i, false);
                }
            }
            if (min > -1) {
                for (int i = min; i < start; i++) {
                    // Items are being unselected because they slide out of the selection from the low-side
                    setItemSelected(i, false);
                }
            }
        }
        notifySelectionCountChanged();
    }

    public final void clearSelection() {
        selectedIndices.clear();
        notifyDataSetChanged();
        notifySelectionCountChanged();
    }

    /**
     * The array keeps selection order rather than sorted order, e.g. toggling 4 then 1 gives [4,
     * 1].
     */
    public final Integer[] getSelectedItems() {
        return selectedIndices.toArray(new Integer[selectedIndices.size()]);
    }

    /**
     * Doesn't trim an existing selection; a lower limit only blocks further additions.
     */
    public final void setMaxSelection(int maxSelection) {
        maxSelectionCount = maxSelection;
    }

    @CallSuper
    public void onBindViewHolder(VH holder, final int index) {
        // Stores the holder as the item view's tag so code holding only the view can reach its
        // holder; subclasses must call super.
        holder.itemView.setTag(holder);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        restoreSelectedIndices("selected_indices", savedInstanceState);
    }

    public void saveInstanceState(Bundle outState) {
        saveSelectedIndices("selected_indices", outState);
    }

    public void saveSelectedIndices(String key, Bundle outState) {
        // Stores the positions under key as a Serializable ArrayList.
        outState.putSerializable(key, selectedIndices);
    }

    @SuppressWarnings("unchecked")
    public void restoreSelectedIndices(String key, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            // A missing key leaves the current selection untouched; a null stored value resets to
            // an empty list without a report, while a restored list triggers a count report.
            selectedIndices =
                    (ArrayList<Integer>) savedInstanceState.getSerializable(key);
            if (selectedIndices == null) {
                selectedIndices = new ArrayList<>();
            } else {
                notifySelectionCountChanged();
            }
        }
    }


    /**
     * Only one listener is kept; a later call replaces it, and null stops reports.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

}
