/*
 * Routes permission results for TchMainActivity by request code: for code 2, a grant calls
 * requestSdcardSuccess, a denial calls requestSdcardFailed and a rationale calls whyNeedSdCard.
 * Any other code does nothing.
 */
package cn.melnetra.android.teacher.newcode;

import com.zhy.m.permission.PermissionProxy;

public class TchMainActivity$$PermissionProxy implements PermissionProxy<TchMainActivity> {
    @Override
    public void grant(TchMainActivity source, int requestCode) {
        switch(requestCode) {
            case 2:
                source.requestSdcardSuccess();
                break;
        }
    }

    @Override
    public void denied(TchMainActivity source, int requestCode) {
        switch(requestCode) {
            case 2:
                source.requestSdcardFailed();
                break;
        }
    }

    @Override
    public void rationale(TchMainActivity source, int requestCode) {
        switch(requestCode) {
            case 2:
                source.whyNeedSdCard();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            case 2:
                return true;
        }
        return false;
    }
}
