/*
 * Keeps progress listeners in an ArrayList and relays each updateProgress call to all of them
 * synchronously, in attach order, with the arguments unchanged.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.BigDataSendListener;

import java.util.ArrayList;
import java.util.List;

public class BigDataSendSubjectImp implements BigDataSendSubject {

    /**
     * Duplicates are kept, so a listener attached twice is called twice per update; detach removes
     * only one occurrence.
     */
    private List<BigDataSendListener> mObservers = new ArrayList<>();

    @Override
    public void attach(BigDataSendListener bigDataSendListener) {
        mObservers.add(bigDataSendListener);
    }

    @Override
    public void detach(BigDataSendListener bigDataSendListener) {
        mObservers.remove(bigDataSendListener);
    }

    @Override
    public void updateProgress(boolean isFinish, long value, long totalSize) {
        for (BigDataSendListener bidDataSendListener : mObservers) {
            bidDataSendListener.updateProgress(isFinish, value, totalSize);
        }
    }

}
