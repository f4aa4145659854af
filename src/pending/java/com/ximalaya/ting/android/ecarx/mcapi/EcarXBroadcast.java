/*
 * A broadcast receiver that calls VrAppController.onVrAppClose for every non-null intent it
 * receives. The action is compared with vrAppCloseAction only to decide whether to log it: any
 * other action is logged before the call.
 */
package com.ximalaya.ting.android.ecarx.mcapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.vr.VrAppController;

public class EcarXBroadcast extends BroadcastReceiver {

  public String vrAppCloseAction = "ecarx.intent.broadcast.action.ECARX_VR_APP_CLOSE";


  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    if(!TextUtils.equals(intent.getAction(),vrAppCloseAction)){
      Log.d("EcarXBroadcast", "onReceive->" + intent.getAction());
    }
    VrAppController.onVrAppClose();
  }


}
