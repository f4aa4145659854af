/*
 * Declares one method that takes a MyPurchaseActivity for a component to implement.
 */
package com.ximalaya.ting.app.ui.mypurchase.view;

public interface MyPurchaseActivity_GeneratedInjector {
  void injectMyPurchaseActivity(MyPurchaseActivity myPurchaseActivity);
}
