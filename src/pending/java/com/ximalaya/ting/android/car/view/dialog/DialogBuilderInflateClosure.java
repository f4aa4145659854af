/*
 * Lets LayoutInflateAspect's around advice run the main inflate. run ignores its argument and
 * passes state slots 0–4 to DialogBuilder.doInflate: builder, inflater, layout id unboxed with
 * Conversions.intValue, root and join point. It returns the inflated view.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/* compiled from: DialogBuilder */
public class DialogBuilderInflateClosure extends AroundClosure {
    public DialogBuilderInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] AjcClosureParams) {
        Object[] state = this.state;
        return DialogBuilder.doInflate((DialogBuilder) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
