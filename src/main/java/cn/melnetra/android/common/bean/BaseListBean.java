/*
 * Generic serializable wrapper exposing a list of items of type T through getContent.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class BaseListBean<T> implements Serializable {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
