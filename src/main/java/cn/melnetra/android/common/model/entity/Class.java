/*
 * Named Class, so inside this package it shadows java.lang.Class; code there that needs the
 * reflection type must write java.lang.Class in full.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/**
 * A class the teacher teaches.
 */
public class Class implements Serializable {
    private int id;
    private String title;
    private Term term;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Term getTerm() {
        return term;
    }

    /**
     * Term is Serializable too, so it is written along with its class; it carries only a grade
     * string.
     */
    public static class Term implements Serializable {
        private String grade;

        public String getGrade() {
            return grade;
        }
    }
}
