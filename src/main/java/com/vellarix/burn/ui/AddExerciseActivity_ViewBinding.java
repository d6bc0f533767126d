/*
 * Connects the activity's view fields to views looked up by id in its layout, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * form looks up each id under the given root and fails if a view is absent or has the wrong type.
 * unbind nulls every field and may run only once, because a second call throws.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.vellarix.burn.R;

public class AddExerciseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AddExerciseActivity target;

    @UiThread
    public AddExerciseActivity_ViewBinding(AddExerciseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddExerciseActivity_ViewBinding(AddExerciseActivity target, View source) {
        this.target = target;
        target.timeinput = Utils.findRequiredViewAsType(source, R.id.timeinput_edit_text, "field 'timeinput'", EditText.class);
        target.okbutton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okbutton'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.workout_list_rv, "field 'recyclerView'", RecyclerView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'spinner'", Spinner.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddExerciseActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.timeinput = null;
        target.okbutton = null;
        target.recyclerView = null;
        target.spinner = null;
        target.adView = null;
    }
}
