/*
 * Connects a suggestion card's name text, calorie text and image fields to views found by id under
 * the card's item view. A missing id or wrong view type fails at construction. unbind clears the
 * three fields and the target, and throws if the bindings were already cleared.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class CompletionAdapter$CompletionWorkoutViewHolder_ViewBinding implements Unbinder {
    private CompletionAdapter.CompletionWorkoutViewHolder target;

    @UiThread
    public CompletionAdapter$CompletionWorkoutViewHolder_ViewBinding(CompletionAdapter.CompletionWorkoutViewHolder target, View source) {
        // The source is the holder's item view, so ids are resolved within that one card.
        this.target = target;
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.completion_workout_name_tv, "field 'nameTextView'", TextView.class);
        target.calTextView = Utils.findRequiredViewAsType(source, R.id.completion_workout_caloriespm_tv, "field 'calTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.completion_workout_image, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletionAdapter.CompletionWorkoutViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.nameTextView = null;
        target.calTextView = null;
        target.imageView = null;
    }
}
