/*
 * Click listener for the cancel button, which dismisses the owning builder's dialog and then runs
 * cancelCallback. onClick builds an execution join point from ajc$tjp_0 and reports it to
 * PluginAgent. It then gives AspectManager's around advice a closure holding this listener, the
 * view and the join point, and the advice decides whether onClickBody runs.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogBuilder$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DialogBuilder this$0;

    static {
        preClinit();
    }

    DialogBuilder$4(DialogBuilder this$0) {
        this.this$0 = this$0;
    }

    private static void preClinit() {
        Factory factory = new Factory("DialogBuilder.java", DialogBuilder$4.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.view.dialog.DialogBuilder$4", "android.view.View", "v", "", "void"), 520);
    }

    static final void onClickBody(DialogBuilder$4 ajc$this, View v, JoinPoint ajc$tjp_0) {
        // The button calls dismiss, not cancel, so the OnCancelListener that applyCancel may
        // install does not also fire. The callback therefore runs once per click.
        if (ajc$this.this$0.dialog != null) {
            ajc$this.this$0.dialog.dismiss();
        }
        if (ajc$this.this$0.cancelCallback != null) {
            ajc$this.this$0.cancelCallback.onExecute();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint newJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(newJP);
        AspectManager aspectManager = AspectManager.aspectOf();
        Object[] objArr = new Object[3];
        objArr[0] = this;
        objArr[1] = v;
        objArr[2] = newJP;
        aspectManager.aroundOnClick(new DialogBuilder$4$OnClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
