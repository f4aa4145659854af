/*
 * Declares one method that takes a MyCouponActivity for a component to implement.
 */
package com.ximalaya.ting.app.ui.mycoupon.view;

public interface MyCouponActivity_GeneratedInjector {
  void injectMyCouponActivity(MyCouponActivity myCouponActivity);
}
