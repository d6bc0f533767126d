/*
 * Finds the quick-add dialog's two radio groups, its workout list and its "show more" text in a
 * given view and stores them in the fragment's fields. unbind nulls them again and throws if it is
 * called a second time.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class QuickAddDialogFragment_ViewBinding implements Unbinder {
    private QuickAddDialogFragment target;

    /**
     * The caller must pass the inflated view to search, since a fragment has no window of its own
     * to fall back on.
     */
    @UiThread
    public QuickAddDialogFragment_ViewBinding(QuickAddDialogFragment target, View source) {
        this.target = target;
        target.timeRadioGroup = Utils.findRequiredViewAsType(source, R.id.time_radio_group, "field 'timeRadioGroup'", RadioGroup.class);
        target.locationRadioGroup = Utils.findRequiredViewAsType(source, R.id.location_radio_group, "field 'locationRadioGroup'", RadioGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.quick_workout_rv, "field 'recyclerView'", RecyclerView.class);
        target.showMore = Utils.findRequiredViewAsType(source, R.id.showMore, "field 'showMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target before clearing it lets the views be nulled after the field is
        // already empty, so a repeated unbind fails fast.
        QuickAddDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.timeRadioGroup = null;
        target.locationRadioGroup = null;
        target.recyclerView = null;
        target.showMore = null;
    }
}
