package cn.melnetra.android.common.pickerview.model;

/**
 * 解决 PickerView 显示数据时 Item 显示的问题
 */

public interface IPickerViewData {

    /**
     * PickerView显示Item使用
     */
    public String getPickerViewText();


}
