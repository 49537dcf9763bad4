/*
 * Extends Question with a QuestionTag. From that tag it derives a related id: the id of the last
 * CascadeInfo entry in the tag's path cascade.
 */
package cn.melnetra.android.common.model.entity;

import cn.melnetra.android.common.model.entity.question.QuestionTag;
import cn.melnetra.android.common.model.v2.question.CascadeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TagQuestion extends Question {

    private QuestionTag tag;

    public QuestionTag getTag() {
        return tag;
    }

    public void setTag(QuestionTag tag) {
        this.tag = tag;
    }

    /**
     * 深度复制
     */
    @Override
    public Object deepCopy() throws IOException, ClassNotFoundException {
            // Performs the same serialization round trip as Question.deepCopy. The tag object must
            // be Serializable too for the copy to succeed.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
    }


    public int getRelatedId() {
        // Returns 0 when the cascade is null or empty, and otherwise the id of its last entry. For
        // example, a cascade of ids 3 then 7 gives 7. The tag and its path must be non-null, as
        // both are dereferenced without checks.
        return getTag().getPath().getCascade() == null || getTag().getPath().getCascade().size() <= 0 ? 0 : ((CascadeInfo) getTag().getPath().getCascade().get(getTag().getPath().getCascade().size() - 1)).getId();
    }
}
