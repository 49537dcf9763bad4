/*
 * Carries one chapter entry of wrong-answer statistics: its id and name, how many wrong answers
 * fall in it, and a ratio. Only getters and setters.
 */
package cn.melnetra.android.common.model.domain;

public class WrongChapter {
    private int wrongChapterId;
    private int count;
    private String wrongChapterName;
    /**
     * Kept as a String and returned exactly as set; no arithmetic or parsing is done on it here.
     */
    private String ratio;

    public int getWrongChapterId() {
        return wrongChapterId;
    }

    public void setWrongChapterId(int wrongChapterId) {
        this.wrongChapterId = wrongChapterId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWrongChapterName() {
        return wrongChapterName;
    }

    public void setWrongChapterName(String wrongChapterName) {
        this.wrongChapterName = wrongChapterName;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
