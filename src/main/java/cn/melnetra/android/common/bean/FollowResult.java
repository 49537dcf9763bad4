/*
 * Holds one int follow flag, and is not marked Serializable.
 */
package cn.melnetra.android.common.bean;

public class FollowResult {
    private int isFollow;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
