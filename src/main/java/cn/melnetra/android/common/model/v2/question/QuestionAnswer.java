package cn.melnetra.android.common.model.v2.question;

import cn.melnetra.android.common.model.QuestionRelateIndex;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one student's answer to a question, with its ids, text, images, marking results and the
 * list of related question indexes. Equality and hashing rest only on questionId and idx, so
 * collections treat two answers with those equal as one. The relatedIndex list drives the
 * comparison helpers: isSame checks it against QuestionRelateIndex values, isSameInfos checks it
 * against SingleQuestionInfo values, and getQuestionInfos converts it into SingleQuestionInfo
 * objects. All three read relatedIndex without a null check, so it must be set before they are
 * called.
 */
public class QuestionAnswer implements Serializable {

    private int id;
    private int taskId;
    private int schoolId;
    private int termId;
    private int studentId;
    private int catalogId;
    private int questionId;
    private String questionType;
    private String subject;
    /**
     * Second half of this answer's identity in equals and hashCode, next to questionId.
     */
    private int idx;
    private String text;
    private List<Image> images;
    private String answerTime;
    private String comment;
    private String commentTime;
    private String markTime;

    private int score;
    private boolean marked;
    private boolean revised;
    private int shareCount;
    private int agreeCount;

    private List<Image> markImages;
    private List<Audio> markAudios;

    /**
     * Matched against by isSame and isSameInfos and converted by getQuestionInfos; each of them
     * dereferences it directly.
     */
    private List<QuestionRelateIndex> relatedIndex;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }


    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setRevised(boolean revised) {
        this.revised = revised;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public List<QuestionRelateIndex> getRelatedIndex() {
        return relatedIndex;
    }

    public void setRelatedIndex(List<QuestionRelateIndex> relatedIndex) {
        this.relatedIndex = relatedIndex;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getAnswerTime() {
        return answerTime ;
    }

    public int getId() {
        return id;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getTermId() {
        return termId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSubject() {
        return subject;
    }

    public int getIdx() {
        return idx;
    }

    public String getText() {
        return text;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getScore() {
        return score;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isRevised() {
        return revised;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Audio> getMarkAudios() {
        return markAudios;
    }

    public void setMarkAudios(List<Audio> markAudios) {
        this.markAudios = markAudios;
    }

    public List<Image> getMarkImages() {
        return markImages;
    }

    public void setMarkImages(List<Image> markImages) {
        this.markImages = markImages;
    }

    /**
     * Ignores id, studentId, taskId and every other field: two answers from different students to
     * the same questionId and idx compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuestionAnswer)) return false;

        QuestionAnswer that = (QuestionAnswer) o;

        if (questionId != that.questionId) return false;
        return idx == that.idx;

    }

    /**
     * Mirrors equals so equal answers share a hash; questionId 5 and idx 2 give 31 * 5 + 2 = 157.
     */
    @Override
    public int hashCode() {
        int result = questionId;
        result = 31 * result + idx;
        return result;
    }

    /**
     * Both relatedIndex and indexes must be non-null, or this throws NullPointerException. The sizes
     * must match before any lookup. Two empty lists return false because the loop body never runs.
     * Matching uses QuestionRelateIndex.equals.
     */
    public boolean isSame(List<QuestionRelateIndex> indexes) {
        if (indexes.size() != relatedIndex.size()) {
            return false;
        }
        // every related index must be found
        outer:
        for (QuestionRelateIndex index : relatedIndex) {
            for (QuestionRelateIndex index1 : indexes) {
                if (index1.equals(index)) {
                    continue outer;
                }
            }
            return false;
        }
        return relatedIndex.size() > 0;
    }

    /**
     * Same rule as isSame, but compares each related index with SingleQuestionInfo entries field
     * by field, since the two types differ; infos and relatedIndex must be non-null, and two empty
     * lists return false.
     */
    public boolean isSameInfos(List<SingleQuestionInfo> infos) {
        if (infos.size() != relatedIndex.size()) {
            return false;
        }
        // every related index must be found
        outer:
        for (QuestionRelateIndex index : relatedIndex) {
            for (SingleQuestionInfo index1 : infos) {
                // Only id against questionId and idx against idx count; page, number and position
                // of the info are ignored.
                if (index1.getId() == index.getQuestionId() && index1.getIdx() == index.getIdx()) {
                    continue outer;
                }
            }
            return false;
        }
        return relatedIndex.size() > 0;
    }

    /**
     * Builds a fresh list in relatedIndex order with only id and idx set, leaving page and
     * position 0 and number null. When relatedIndex is non-empty, the result always passes
     * isSameInfos on this same answer, because the sizes match and each index has its own copy.
     */
    public ArrayList<SingleQuestionInfo> getQuestionInfos() {
        ArrayList<SingleQuestionInfo> infos = new ArrayList<>();
        for (QuestionRelateIndex index : relatedIndex) {
            SingleQuestionInfo info = new SingleQuestionInfo();
            info.setId(index.getQuestionId());
            info.setIdx(index.getIdx());
            infos.add(info);
        }
        return infos;
    }
}
