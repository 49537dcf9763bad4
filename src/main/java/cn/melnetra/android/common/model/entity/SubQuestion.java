/*
 * Serializable record of one sub-question. The fields from index through optionCount have getters
 * only and stay as the object was built. choiceOptions, serial and position are the ones a caller
 * can change afterwards. choiceOptions has a setter but no getter here.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One sub-question of a Question, matched by index.
 */
public class SubQuestion implements Serializable {
    /**
     * Position of this sub-question within its parent question; an int here.
     */
    private int index;
    private String number;
    private String type;
    private String body;
    private String answer;
    private String explanation;
    /**
     * Kept apart from choiceOptions; nothing in this class ties this count to the size of that
     * list.
     */
    private int optionCount;
    private List<String> choiceOptions;
    private int serial;
    private int position;

    public int getIndex() {
        return index;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public void setChoiceOptions(List<String> choiceOptions) {
        this.choiceOptions = choiceOptions;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
