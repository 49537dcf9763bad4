/*
 * Read-only question detail holding a list of sub-items, where each SubItemsBean exposes just one
 * answer string.
 */
package cn.melnetra.android.common.model.entity.question;

import java.util.List;

public class QuestionDetail {
    private List<SubItemsBean> subItems;

    public List<SubItemsBean> getSubItems() {
        return subItems;
    }

    public static class SubItemsBean {
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
