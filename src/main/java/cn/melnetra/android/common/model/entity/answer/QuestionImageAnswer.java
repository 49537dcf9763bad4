package cn.melnetra.android.common.model.entity.answer;

import cn.melnetra.android.common.model.QuestionRelateIndex;
import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the images of one answer, the images added when marking it, and the questions those
 * images belong to. isSame and isSameInfos test whether a given question set matches the stored
 * one. getQuestionInfos converts the stored questions into SingleQuestionInfo objects. Each of
 * these methods reads questions directly, so it must be set first.
 */
public class QuestionImageAnswer implements Serializable {
    private List<Image> images;
    private List<Image> markImages;
    private List<QuestionRelateIndex> questions;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Image> getMarkImages() {
        return markImages;
    }

    public void setMarkImages(List<Image> markImages) {
        this.markImages = markImages;
    }

    public List<QuestionRelateIndex> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionRelateIndex> questions) {
        this.questions = questions;
    }

    /**
     * Returns true when both lists have the same size and every stored question equals some entry
     * in the new list, regardless of order. A match depends on QuestionRelateIndex.equals.
     * Duplicates can hide a difference: with stored [A, A] and new [A, B], the sizes match and
     * both A's are found, so the result is true.
     */
    public boolean isSame(List<QuestionRelateIndex> newQuestionlist) {

        List<QuestionRelateIndex> myQuestionlist = questions;

        int newSize = newQuestionlist.size();
        int mySize = myQuestionlist.size();

        if (newSize != mySize) {
            return false;
        }

        // Every own question must be found in the new list
        outer:
        for (QuestionRelateIndex myQuestion : myQuestionlist) {
            for (QuestionRelateIndex newQuestion : newQuestionlist) {
                if (newQuestion.equals(myQuestion)) {
                    continue outer;
                }
            }
            return false;
        }

        // Two empty lists pass every earlier check, so this makes an empty set count as not the
        // same.
        return mySize > 0;
    }

    /**
     * Same test as isSame, but a stored question matches a new entry when the ids and idx values
     * are equal. For example, stored (7, 1) matches new id 7, idx 1. The same duplicate and
     * empty-list rules apply.
     */
    public boolean isSameInfos(List<SingleQuestionInfo> newQuestionlist) {

        List<QuestionRelateIndex> myQuestionlist = questions;

        int newSize = newQuestionlist.size();
        int mySize = myQuestionlist.size();

        if (newSize != mySize) {
            return false;
        }

        // Every own question must be found in the new list
        outer:
        for (QuestionRelateIndex myQuestion : myQuestionlist) {
            for (SingleQuestionInfo newQuestion : newQuestionlist) {
                if (newQuestion.getId() == myQuestion.getQuestionId() && newQuestion.getIdx() == myQuestion.getIdx()) {
                    continue outer;
                }
            }
            return false;
        }

        return mySize > 0;
    }

    /**
     * Builds new SingleQuestionInfo objects carrying only the question id and idx, in stored
     * order. For a non-empty list with no duplicates, passing the result back to isSameInfos gives
     * true.
     */
    public ArrayList<SingleQuestionInfo> getQuestionInfos() {
        ArrayList<SingleQuestionInfo> result = new ArrayList<>();
        for (QuestionRelateIndex singleQuestion : questions) {
            SingleQuestionInfo singleQuestionInfo = new SingleQuestionInfo();
            singleQuestionInfo.setId(singleQuestion.getQuestionId());
            singleQuestionInfo.setIdx(singleQuestion.getIdx());
            result.add(singleQuestionInfo);
        }
        return result;
    }
}
