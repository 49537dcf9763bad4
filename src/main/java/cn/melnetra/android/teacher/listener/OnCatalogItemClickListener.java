/*
 * Single callback that receives the CatalogBean of a tapped catalog item.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.CatalogBean;

public interface OnCatalogItemClickListener {

    public void catalogItemClicked(CatalogBean catalog);
}
