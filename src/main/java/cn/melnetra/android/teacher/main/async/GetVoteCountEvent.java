/*
 * Event carrying a vote count as a string rather than a number.
 */
package cn.melnetra.android.teacher.main.async;

public class GetVoteCountEvent {
    private String voteCount;

    public GetVoteCountEvent(String voteCount) {
        this.voteCount = voteCount;
    }

    public String getVoteCount() {
        return voteCount;
    }
}
