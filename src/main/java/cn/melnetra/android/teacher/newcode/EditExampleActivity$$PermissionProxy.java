/*
 * Routes permission-request outcomes for request code 3 to the activity: a grant calls
 * requestSdcardSuccess, a denial calls requestSdcardFailed, and a rationale calls whyNeedSdCard.
 */
package cn.melnetra.android.teacher.newcode;

import com.zhy.m.permission.PermissionProxy;

public class EditExampleActivity$$PermissionProxy implements PermissionProxy<EditExampleActivity>{
  @Override
  public void grant(EditExampleActivity source, int requestCdoe) {
    switch (requestCdoe){
      case 3:
        source.requestSdcardSuccess();
        break;
    }
  }

  @Override
  public void denied(EditExampleActivity source, int requestCdoe){
    switch (requestCdoe){
      case 3:
        source.requestSdcardFailed();
        break;
    }
  }

  @Override
  public void rationale(EditExampleActivity source, int requestCdoe){
    switch (requestCdoe){
      case 3:
        source.whyNeedSdCard();
        break;
    }
  }

  /**
   * Only code 3 asks for a rationale; any other code yields false, just as the other three methods
   * ignore it.
   */
  @Override
  public boolean needShowRationale(int requestCdoe){
    boolean methodRequireShowRationale = false;
    switch (requestCdoe){
      case 3:
        methodRequireShowRationale = true;
        break;
    }
    return methodRequireShowRationale;
  }
}
