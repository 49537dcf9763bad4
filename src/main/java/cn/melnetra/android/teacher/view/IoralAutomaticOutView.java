/*
 * Delivers a CatalogBean list, a GradeBookIdsBean list through the gradeBookIdsBean method, and a
 * message string through onFail.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.bean.GradeBookIdsBean;

import java.util.List;

public interface IoralAutomaticOutView {
    void getCatalog(List<CatalogBean> catalogBeanList);

    void gradeBookIdsBean(List<GradeBookIdsBean> gradeBookIdsBeans);

    void onFail(String msg);
}
