/*
 * Row callbacks for a tap with two indices, an audio tap, and following a question.
 */
package cn.melnetra.android.teacher.listener;

public interface VoteAndWrongClickListener {
    public void onItemClicked(int position, int index);
    public void onItemAudioClicked(int position);
    public void followQuestion(int position);
}
