/*
 * Wraps VipExpireDialog's click handling as an AspectJ around closure; run unpacks the stored
 * dialog, view and join point, calls onClickAroundBody and returns null.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipExpireDialog$OnClickClosure extends AroundClosure {
   public VipExpireDialog$OnClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      VipExpireDialog.onClickAroundBody((VipExpireDialog)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
