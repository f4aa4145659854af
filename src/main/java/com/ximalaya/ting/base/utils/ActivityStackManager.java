/*
 * Keeps a single shared instance that holds strong references to live activities in creation order
 * and a weak reference to the resumed one. finishAllActivity closes every activity still open and
 * then empties the list.
 */
package com.ximalaya.ting.base.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 已创建、尚未销毁的 Activity 栈（由 ActivityLifecycleCallbacksImpl 维护）以及当前 resumed 的 Activity。
 */
public class ActivityStackManager {

    public static final ActivityStackManager instance = new ActivityStackManager();

    private final Stack<Activity> stack = new Stack<>();

    private WeakReference<Activity> currentResumedActivity;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public Stack<Activity> getStack() {
        return stack;
    }

    public void addActivityToStack(Activity activity) {
        stack.add(activity);
    }

    public void popActivityToStack(Activity activity) {
        // Removes only the first equal entry; an activity that is not in the stack is ignored.
        stack.remove(activity);
    }

    /**
     * 栈顶（最后创建）的 Activity，栈空时为 null
     */
    public Activity getCurrentActivity() {
        return stack.isEmpty() ? null : stack.lastElement();
    }

    /**
     * 栈顶 Activity 是否就是 cls 这一类
     */
    public boolean isCurrentActivity(Class<? extends Activity> cls) {
        Activity current = getCurrentActivity();
        // Needs an exact class match, so a subclass of cls gives false.
        return current != null && current.getClass() == cls;
    }

    public WeakReference<Activity> getCurrentResumedActivity() {
        return currentResumedActivity;
    }

    public void setCurrentResumedActivity(WeakReference<Activity> activity) {
        currentResumedActivity = activity;
    }

    public void finishAllActivity() {
        // Iterates a copy so the loop is unaffected if the stack changes while activities finish;
        // activities already finishing are skipped.
        for (Activity activity : new java.util.ArrayList<>(stack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied at once, before the finished activities are actually destroyed.
        stack.clear();
    }
}
