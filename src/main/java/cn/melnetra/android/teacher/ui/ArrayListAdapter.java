package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an ArrayList of items; subclasses write getView, inflating with inflater and
 * looking the row's views up with ViewHolder.get.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    protected LayoutInflater inflater;
    private List<T> mList = new ArrayList<T>();

    public ArrayListAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given items in their order; null shows none. The list is kept, not copied.
     */
    public void setList(List<T> list) {
        this.mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
