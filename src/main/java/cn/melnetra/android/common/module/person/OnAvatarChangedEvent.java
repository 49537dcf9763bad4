/*
 * Event pairing a user id with a new remote avatar path; both are private, set at construction and
 * never changed, since there are no setters.
 */
package cn.melnetra.android.common.module.person;

public class OnAvatarChangedEvent {

    private int userId;
    private String newRemotePath;

    public OnAvatarChangedEvent(int userId, String newRemotePath) {
        this.userId = userId;
        this.newRemotePath = newRemotePath;
    }

    public int getUserId() {
        return userId;
    }

    public String getNewRemotePath() {
        return newRemotePath;
    }
}
