/*
 * Gives dialogs a titleless, transparent window that outside taps don't cancel. It also exposes a
 * signal that fires when the dialog leaves its window, so subscriptions can end with it.
 */
package com.zentetec.apkextractor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.zentetec.apkextractor.event.EventMarker;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseDialog extends Dialog implements
    EventMarker{

    /**
     * Replays its last value, so a subscriber arriving after detach gets true immediately.
     */
    private BehaviorSubject<Boolean> detachSignal = BehaviorSubject.create();

    BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public Observable<Boolean> detached() {
        return detachSignal;
    }

    @Override
    public void onDetachedFromWindow() {
        detachSignal.onNext(true);

        super.onDetachedFromWindow();
    }
}
