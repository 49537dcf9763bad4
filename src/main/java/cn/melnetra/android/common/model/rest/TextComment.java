/*
 * Wraps a nested Comment whose single comment string holds the text; reach it as
 * getComment().getComment().
 */
package cn.melnetra.android.common.model.rest;

/**
 * Text recognised from a spoken comment.
 */
public class TextComment {
    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public static class Comment {
        private String comment;

        public String getComment() {
            return comment;
        }
    }
}
