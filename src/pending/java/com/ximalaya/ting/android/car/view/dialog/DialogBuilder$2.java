/*
 * Click listener for the ok button, which dismisses the owning builder's dialog and then runs its
 * ok callback. onClick first builds an execution join point from ajc$tjp_0 and reports it to
 * PluginAgent. It then passes a closure holding this listener, the clicked view and that join
 * point to AspectManager's around advice, which decides whether onClickBody runs. The static
 * initializer fills ajc$tjp_0 before any instance exists, so makeJP always has its descriptor.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogBuilder$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DialogBuilder this$0;

    static {
        preClinit();
    }

    DialogBuilder$2(DialogBuilder this$0) {
        this.this$0 = this$0;
    }

    private static void preClinit() {
        Factory factory = new Factory("DialogBuilder.java", DialogBuilder$2.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.view.dialog.DialogBuilder$2", "android.view.View", "v", "", "void"), 475);
    }

    static final void onClickBody(DialogBuilder$2 ajc$this, View v, JoinPoint ajc$tjp_0) {
        // Dismissing comes before the callback, so the callback runs with the dialog already
        // closing. Either step is skipped when its field is null.
        if (ajc$this.this$0.dialog != null) {
            ajc$this.this$0.dialog.dismiss();
        }
        if (ajc$this.this$0.okCallback != null) {
            ajc$this.this$0.okCallback.onExecute();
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
        aspectManager.aroundOnClick(new DialogBuilder$2$OnClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
