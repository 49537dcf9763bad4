package cn.melnetra.android.common.model.entity;

/**
 * Catalog node; depth 1 to 3 places it in the tree.
 */
public class Catalog {
    private int id;
    private String title;
    private int depth;
    private int questionCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDepth() {
        return depth;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
