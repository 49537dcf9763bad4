/*
 * Wraps a nested Stat holding two read-only int counts, agree and share. getStat returns null when
 * no stat was set.
 */
package cn.melnetra.android.common.model.entity.mark;

public class ShareAndPraiseStat {
    private Stat stat;

    public Stat getStat() {
        return stat;
    }

    public static class Stat {
        private int agree;
        private int share;

        public int getAgree() {
            return agree;
        }

        public int getShare() {
            return share;
        }
    }
}
