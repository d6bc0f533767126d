/*
 * Connects the summary screen's two text views, its list and its ad banner to views found by id,
 * and clears them on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one fails if any id is missing or has the wrong view type. unbind nulls each field
 * and throws if called a second time.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.vellarix.burn.R;

public class CompletionActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a repeated unbind is detected.
     */
    private CompletionActivity target;

    @UiThread
    public CompletionActivity_ViewBinding(CompletionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompletionActivity_ViewBinding(CompletionActivity target, View source) {
        this.target = target;
        target.completedCalTextView = Utils.findRequiredViewAsType(source, R.id.completedCalTextView, "field 'completedCalTextView'", TextView.class);
        target.detailTextView = Utils.findRequiredViewAsType(source, R.id.detail_textView, "field 'detailTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.completion_rv, "field 'recyclerView'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.completedCalTextView = null;
        target.detailTextView = null;
        target.recyclerView = null;
        target.adView = null;
    }
}
