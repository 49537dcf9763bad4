package cn.melnetra.android.teacher.assign.catalog.async;

/**
 * 目录更新事件
 */
public class OnCatalogUpdateEvent {
}
