/*
 * Stores version listeners in an ArrayList and hands each notifyValue pair to their
 * receiveFileVersion, unchanged and in attach order.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.GetFileVersionListener;

import java.util.ArrayList;
import java.util.List;

public class GetFileVersionSubjectImp implements GetFileVersionSubject {

    private List<GetFileVersionListener> mObservers = new ArrayList<>();

    @Override
    public void attach(GetFileVersionListener getFileVersionListener) {
        mObservers.add(getFileVersionListener);
    }

    @Override
    public void detach(GetFileVersionListener getFileVersionListener) {
        mObservers.remove(getFileVersionListener);
    }

    @Override
    public void notifyValue(int fileNumber, String fileVersion) {
        // With no listeners attached, the report is dropped; nothing is queued for listeners
        // attached later.
        for (GetFileVersionListener getFileVersionObserver : mObservers) {
            getFileVersionObserver.receiveFileVersion(fileNumber,fileVersion);
        }
    }
}
