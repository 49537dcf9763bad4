/*
 * Declares how listeners register for file version reports, which arrive as a file number and a
 * version string.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.GetFileVersionListener;

public interface GetFileVersionSubject {

    void attach(GetFileVersionListener getFileVersionListener);
    void detach(GetFileVersionListener getFileVersionListener);

    void notifyValue(int fileNumber, String fileVersion);

}
