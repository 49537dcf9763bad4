/*
 * Holds one vote count, kept as a read-only String rather than a number.
 */
package cn.melnetra.android.common.model.entity.teacher;

public class VoteCount {
    private String voteCount;

    public String getVoteCount() {
        return voteCount;
    }
}
