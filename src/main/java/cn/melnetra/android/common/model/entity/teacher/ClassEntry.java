/*
 * Pairs a nested Sclass, holding a string id and title, with the int number. The class id here is
 * a String, not an int.
 */
package cn.melnetra.android.common.model.entity.teacher;

/**
 * A class with its student count.
 */
public class ClassEntry {
    private Sclass sclass;
    private int number;

    public Sclass getSclass() {
        return sclass;
    }

    public int getNumber() {
        return number;
    }

    public static class Sclass {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
