/*
 * Lets LayoutInflateAspect's around advice run the fallback inflate of R.layout.custom_dialog. run
 * ignores its argument and passes state slots 0–4 to DialogBuilder.doInflateFallback: builder,
 * inflater, id unboxed with Conversions.intValue, root and join point. It returns the view.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/* compiled from: DialogBuilder */
public class DialogBuilderInflateFallbackClosure extends AroundClosure {
    public DialogBuilderInflateFallbackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] AjcClosureParams) {
        Object[] state = this.state;
        return DialogBuilder.doInflateFallback((DialogBuilder) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
