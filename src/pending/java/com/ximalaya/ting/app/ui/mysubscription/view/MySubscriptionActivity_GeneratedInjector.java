/*
 * Declares one method that takes a MySubscriptionActivity for a component to implement.
 */
package com.ximalaya.ting.app.ui.mysubscription.view;

public interface MySubscriptionActivity_GeneratedInjector {
  void injectMySubscriptionActivity(MySubscriptionActivity mySubscriptionActivity);
}
