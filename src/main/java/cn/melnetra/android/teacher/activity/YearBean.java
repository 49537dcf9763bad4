/*
 * Holds one year entry's id, name, description and other text, set once by the constructor; only
 * the name can be read back.
 */
package cn.melnetra.android.teacher.activity;

public class YearBean {
    private int id;
    private String name;
    private String description;
    private String others;

    public YearBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getName() {
        return name;
    }
}
