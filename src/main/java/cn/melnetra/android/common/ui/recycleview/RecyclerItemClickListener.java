/*
 * Single-method callback reporting the position of a clicked list item.
 */
package cn.melnetra.android.common.ui.recycleview;

public interface RecyclerItemClickListener {

  void onItemClick(int position);

}
