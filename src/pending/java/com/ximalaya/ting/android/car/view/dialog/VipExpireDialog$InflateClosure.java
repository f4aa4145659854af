/*
 * Wraps VipExpireDialog's layout inflation as an AspectJ around closure; run ignores its args and
 * unpacks the stored state array to call VipExpireDialog.inflateAroundBody.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipExpireDialog$InflateClosure extends AroundClosure {
   public VipExpireDialog$InflateClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // Slot order must match the array the constructor builds: dialog, inflater, boxed layout id,
      // parent, join point.
      return VipExpireDialog.inflateAroundBody((VipExpireDialog)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
   }
}
