package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/**
 * One page of a paged list: the list results extend it, and the list jobs ask for the page it
 * names. Page indexes start at 0.
 */
public class Page implements Serializable {
    private int pageIndex;
    private int pageSize;
    private int totalCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isFirstPage() {
        return pageIndex == 0;
    }

    /**
     * The page after this one, or null when this one already reaches totalCount.
     */
    public Page getNextPage() {
        if ((pageIndex + 1) * pageSize >= totalCount) {
            return null;
        }
        Page next = new Page();
        next.pageIndex = pageIndex + 1;
        next.pageSize = pageSize;
        next.totalCount = totalCount;
        return next;
    }
}
