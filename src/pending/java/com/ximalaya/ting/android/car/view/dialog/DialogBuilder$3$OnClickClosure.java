/*
 * Lets around advice run the neutral-button click body: run ignores its argument and calls
 * DialogBuilder$3.onClickBody with the listener, view and join point kept in state slots 0, 1 and
 * 2.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogBuilder$3$OnClickClosure extends AroundClosure {
    public DialogBuilder$3$OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] AjcClosureParams) {
        Object[] state = this.state;
        DialogBuilder$3.onClickBody((DialogBuilder$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
