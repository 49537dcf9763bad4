/*
 * Models a question with its sub-questions, parsed from JSON where the list is named subItems and
 * the id is named id. The helper methods return the number, type or body shown for one
 * sub-question. When subCount is 1 they use the first sub-question directly, and otherwise they
 * look it up by its index value through getSubQuestion. deepCopy clones the whole object graph by
 * writing it out and reading it back with Java serialization.
 */
package cn.melnetra.android.common.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    private int bookId;
    private int contentId;
    private int subCount;
    /**
     * Maps the JSON key subItems onto this list. The helpers below expect it to be non-null.
     */
    @SerializedName("subItems")
    private List<SubQuestion> subQuestions;
    private String originType;
    private List<String> types;
    private String subject;
    private String origin;
    /**
     * Maps the JSON key id onto questionId.
     */
    @SerializedName("id")
    private int questionId;
    private String body;
    private boolean isObjective;
    private List<String> catalogTitles;

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    /**
     * Example: bookNumber "5" with a sub-question whose number is "(2)" gives "5 (2)". When
     * subCount is 1 the book number alone is returned and subIndex is ignored.
     */
    public String getQuestionNumber(String bookNumber, int subIndex) {

        if (subCount == 1) {
            return bookNumber;
        }

        // subIndex must equal the index of some sub-question, since the lookup result is used
        // without a null check.
        return bookNumber + " " + getSubQuestion(subIndex).getNumber();
    }

    public String getQuestionType(int subIndex) {
        if (subCount == 1) {
            // With a single sub-question, position 0 is used whatever subIndex says, so the list
            // must not be empty.
            return getSubQuestions().get(0).getType();
        }

        return getSubQuestion(subIndex).getType();
    }

    /**
     * When subCount is not 1, the result is an HTML fragment joining the shared stem and the
     * sub-question. For example, body "Read the text", number "(1)" and sub-body "Why?" give "Read
     * the text<br/>(1) Why?". With subCount 1, only the sub-question body is returned, without the
     * stem.
     */
    public String getQuestionBody(int subIndex) {

        if (subCount == 1) {
            return getSubQuestions().get(0).getBody();
        }

        SubQuestion subQuestion = getSubQuestion(subIndex);
        if (subQuestion == null) {
            return "";
        } else if (TextUtils.isEmpty(subQuestion.getBody())) {
            return "";
        } else if (subQuestion.getNumber().equals(subQuestion.getBody())) {
            return "";
        } else {
            return body + "<br/>" + subQuestion.getNumber() + " " + subQuestion.getBody();
        }
    }

    /**
     * Unlike getQuestionBody, this returns only the sub-question's own text, without the shared
     * stem or number. It yields an empty string when the lookup fails or the body is empty.
     */
    public String getSubQuestionBody(int subIndex) {
        if (subCount == 1) {
            return getSubQuestions().get(0).getBody();
        }

        SubQuestion subQuestion = getSubQuestion(subIndex);
        if (subQuestion == null) {
            return "";
        } else if (TextUtils.isEmpty(subQuestion.getBody())) {
            return "";
        } else {
            return subQuestion.getBody();
        }
    }

    /**
     * Matches on each element's getIndex value, not on list position, and returns the first match
     * or null. For example, sub-questions with indexes 1, 2 and 3 and an argument of 2 give the
     * second element.
     */
    public SubQuestion getSubQuestion(int index) {

        for (SubQuestion subQuestion : subQuestions) {
            if (subQuestion.getIndex() == index) {
                return subQuestion;
            }
        }

        return null;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Reads the same field as isIsObjective.
     */
    public boolean isObjective() {
        return isObjective;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIsObjective(boolean isObjective) {
        this.isObjective = isObjective;
    }

    public void setCatalogTitles(List<String> catalogTitles) {
        this.catalogTitles = catalogTitles;
    }

    public int getSubCount() {
        return subCount;
    }

    public String getOriginType() {
        return originType;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrigin() {
        return origin;
    }

    public String getBody() {
        return body;
    }

    public boolean isIsObjective() {
        return isObjective;
    }

    public List<String> getCatalogTitles() {
        return catalogTitles;
    }

    /**
     * 深度复制
     */
    public Object deepCopy() throws IOException, ClassNotFoundException {
        // The round trip through Java serialization requires every object reachable from this one,
        // sub-questions included, to be Serializable, or writeObject throws
        // NotSerializableException. The copy keeps the runtime class, so a subclass instance comes
        // back as that subclass, and callers must cast the returned Object.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }
}
