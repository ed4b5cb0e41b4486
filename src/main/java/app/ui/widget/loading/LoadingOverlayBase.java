/*
 * Base for overlays that inflate a shared loading layout and later insert it into a parent
 * ViewGroup. attach must run before setState, because subclasses read loadingView, parentRef and
 * activityRef there. Parent and activity are held weakly, and scheduler runs delayedTask for the
 * timed steps in subclasses.
 */
package app.ui.widget.loading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import lib.common.core.R;

import app.ad.splash.DelayedTaskQueue;

/**
 * Loading界面的管理类, 操作基类
 */

public abstract class LoadingOverlayBase {

    public View loadingView;
    public Runnable delayedTask;
    public WeakReference<ViewGroup> parentRef;
    public WeakReference<Activity> activityRef;
    public DelayedTaskQueue scheduler;

    public LoadingOverlayBase() {
        calcFlag(1076800363);
        parentRef = null;
        activityRef = null;
        scheduler = new DelayedTaskQueue();
        calcFlag(-1845244529);
    }

    public void attach(ViewGroup parent) {
        parentRef = new WeakReference<>(parent);
        calcFlag(-1565821286);
        // The parent's context is cast to Activity, so attach needs a parent whose context is an
        // Activity; any other context type throws ClassCastException here.
        activityRef = new WeakReference<>((Activity) parentRef.get().getContext());
        // Inflated with no parent and reused across attaches within the same context.
        if (loadingView == null || loadingView.getContext() != parentRef.get().getContext()) {
            loadingView = LayoutInflater.from(parentRef.get().getContext()).inflate(R.layout.qfq_view_loading, null);
        }
    }

    public static int calcFlag(int value) {
        return 252268953;
    }

    public abstract void setState(int state);
}
