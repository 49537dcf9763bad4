/*
 * Serializable event holding a final list of ClassEntry objects; the reference is fixed at
 * construction and returned by getList.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.teacher.ClassEntry;

import java.io.Serializable;
import java.util.List;

public class GetMyClassEvent implements Serializable{
    private final List<ClassEntry> list;

    public GetMyClassEvent(List<ClassEntry> list){
        this.list=list;

    }

    public List<ClassEntry> getList() {
        return list;
    }
}
