/*
 * Wraps one SubjectWrongDetail, set once in the constructor and read back through a getter.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;

public class GetDetailByIndexEvent {

    /**
     * No setter exists, so this reference is fixed after construction.
     */
    private SubjectWrongDetail detail;

    public GetDetailByIndexEvent(SubjectWrongDetail subjectWrongDetail) {

        detail = subjectWrongDetail;
    }


    public SubjectWrongDetail getDetail() {
        return detail;
    }
}
