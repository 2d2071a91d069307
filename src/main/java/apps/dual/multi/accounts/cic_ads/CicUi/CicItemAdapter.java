/*
 * Generic BaseAdapter for a ListView. getView reuses the recycled view when one is given,
 * otherwise asks the subclass's createView for the row type, and in both cases calls bindView with
 * the model at that position. The list starts empty and is replaced whole by setItems, and the
 * position doubles as the item ID. CicItemViewHolder wraps a row view so subclasses can look up
 * its children.
 */
package apps.dual.multi.accounts.cic_ads.CicUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of models: subclasses create and bind the row views.
 */
public abstract class CicItemAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public CicItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify the ListView, so callers
     * call notifyDataSetChanged afterwards; items must not be null because getCount calls size on
     * it.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    protected View inflate(int layoutId, ViewGroup parent, boolean attach) {
        return inflater.inflate(layoutId, parent, attach);
    }

    protected abstract View createView(int viewType, ViewGroup parent);

    protected abstract void bindView(View view, T model, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is bound as it is, so bindView must set every child it uses, or
        // the row shows values left over from another position.
        View view = convertView != null ? convertView : createView(getItemViewType(position), parent);
        bindView(view, getItem(position), position);
        return view;
    }

    public static class CicItemViewHolder {
        private final View itemView;

        public CicItemViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
