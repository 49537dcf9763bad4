/*
 * Single callback with the position and the SectionDataBean of a tapped section.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.WrongSectionBean;

public interface OnSectionItemClickListener {

    public void sectionItemClicked(int position, WrongSectionBean.SectionDataBean section);
}
