/*
 * Keeps the teacher's in-progress assignment cart. The cart is a list of questions, each with the
 * sub-question indexes picked from it, cached per teacher under the key ASSIGN_CART. The
 * constructor loads the stored list. The add and remove methods change only the in-memory list, so
 * callers must call saveToStorage to keep their edits. Every lookup goes through getQuestionInfo,
 * which matches by question id, so entries added through these methods are unique per id.
 * getPostJson serializes the same list with Gson.
 */
package cn.melnetra.android.teacher.assign;

import cn.melnetra.android.common.model.entity.question.QuestionInfo;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeacherAssignCart implements Serializable {
    List<QuestionInfo> cartQuestions;

    public TeacherAssignCart() {
        loadFromStorage();
    }

    public void loadFromStorage() {

        // Reads from the current teacher's cache. An empty stored list is treated like a missing
        // one and replaced by a fresh list, so cartQuestions is not null after loading.
        List<QuestionInfo> cartItems = ACache.getUserCache(TeacherApplication
                .getCurrentTeacher().getId()).getList("ASSIGN_CART",
                new TypeToken<List<QuestionInfo>>() {
                });
        if (cartItems != null && cartItems.size() > 0) {
            cartQuestions = cartItems;
        } else {
            cartQuestions = new ArrayList<QuestionInfo>();
        }
    }

    /**
     * Writes the cart when it holds at least one question, otherwise drops the stored copy. Edits
     * made in memory are not stored until this is called.
     */
    public void saveToStorage() {

        if (cartQuestions.size() > 0) {
            ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                    .put("ASSIGN_CART", cartQuestions);
        } else {
            ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).remove("ASSIGN_CART");
        }
    }

    public boolean isEmpty() {
        return cartQuestions.size() == 0;
    }

    /**
     * Drops the stored copy and leaves the cart holding a new empty list, not the list object it
     * held before.
     */
    public void clearData() {

        cartQuestions = null;
        ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).remove("ASSIGN_CART");
        cartQuestions = new ArrayList<>();
    }

    public String getPostJson() {
        return new Gson().toJson(cartQuestions);
    }

    public boolean checkContainsQuestion(int questionId, int subIndex) {

        QuestionInfo questionInfo;
        questionInfo = getQuestionInfo(questionId);

        // True only when the question is in the cart and that exact sub-index was picked; an entry
        // with indexes [0, 2] gives true for 2 and false for 1.
        return questionInfo != null && questionInfo.getSubIndexes() != null && questionInfo.getSubIndexes().contains(subIndex);

    }

    public boolean checkContainsMultiQuestion(int questionId, int subQuestionSize) {

        QuestionInfo questionInfo;
        questionInfo = getQuestionInfo(questionId);

        // Compares only the number of picked indexes with subQuestionSize, so an entry with [0, 1]
        // counts as fully added for a two-part question whatever the values are.
        return questionInfo != null && questionInfo.getSubIndexes() != null && questionInfo.getSubIndexes().size() == subQuestionSize;

    }

    /**
     * Counts picked sub-questions, not cart entries: entries with indexes [0, 1] and [3] give 3.
     */
    public int getCount() {

        int count = 0;
        for (QuestionInfo item : cartQuestions) {
            count += item.getSubIndexes().size();
        }
        return count;
    }

    /**
     * Linear search by question id that returns the first match, or null when there is none.
     */
    public QuestionInfo getQuestionInfo(int questionId) {

        QuestionInfo questionInfo;
        for (Iterator<QuestionInfo> iterator = cartQuestions.iterator(); iterator
                .hasNext(); ) {

            questionInfo = iterator.next();
            if (questionInfo.getQuestionId() == questionId) {
                return questionInfo;
            }
        }

        questionInfo = null;

        return questionInfo;
    }

    public void addQuestion(String questionSource, int fromId, int questionId,
                            int subIndex) {
        QuestionInfo questionInfo = getQuestionInfo(questionId);
        if (questionInfo == null) {
            questionInfo = new QuestionInfo(questionSource, fromId, questionId);
            List<Integer> subIndexes = new ArrayList<>();
            subIndexes.add(subIndex);
            questionInfo.setSubIndexes(subIndexes);
            cartQuestions.add(questionInfo);
        } else {
            List<Integer> subIndexes = questionInfo.getSubIndexes();
            // Skips an index already present, so adding the same sub-index twice leaves getCount
            // unchanged.
            if (!subIndexes.contains(subIndex)) {
                subIndexes.add(subIndex);
            }
        }
    }

    public void removeQuestion(int questionId, int subIndex) {
        QuestionInfo questionInfo = getQuestionInfo(questionId);
        if (questionInfo != null) {
            List<Integer> subIndexes = questionInfo.getSubIndexes();
            if (subIndexes.contains(subIndex)) {
                subIndexes.remove(Integer.valueOf(subIndex));
            }
            // Removing the only picked sub-index takes the whole question out of the cart.
            if (subIndexes.size() == 0) {
                cartQuestions.remove(questionInfo);
            }
        }
    }

    public void addMultiQuestion(String questionSource, int fromId,
                                 int questionId, List<Integer> subQuestionList) {
        QuestionInfo questionInfo = getQuestionInfo(questionId);
        if (questionInfo == null) {
            questionInfo = new QuestionInfo(questionSource, fromId, questionId);
            questionInfo.setSubIndexes(subQuestionList);
            cartQuestions.add(questionInfo);
        } else {

            // Replaces the existing selection with the given list instead of merging, so indexes
            // picked earlier are dropped.
            questionInfo.setSubIndexes(subQuestionList);
        }
    }

    public void removeMultiQuestion(int questionId) {
        QuestionInfo questionInfo = getQuestionInfo(questionId);

        if (questionInfo != null) {
            cartQuestions.remove(questionInfo);
        }
    }
}
