package cn.melnetra.android.common.pickerview.adapter;

/**
 * Wheel adapter
 */

public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public T getItem(int index);

    /**
     * 获取数据源位置
     */
    public int indexOf(T o);

}
