/*
 * Connects an ExerciseAdapter.ExerciseViewHolder to the exerciseNameTextView and caloriespm_tv
 * TextViews of a list row. The constructor looks up each view by id, and unbind clears both
 * fields.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class ExerciseAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
  private ExerciseAdapter.ExerciseViewHolder target;

  @UiThread
  public ExerciseAdapter$ExerciseViewHolder_ViewBinding(
      ExerciseAdapter.ExerciseViewHolder target, View source) {
    this.target = target;

    target.exerciseNameTextView = Utils.findRequiredViewAsType(source, R.id.exercise_name_tv, "field 'exerciseNameTextView'", TextView.class);
    target.caloriespm_tv = Utils.findRequiredViewAsType(source, R.id.caloriespm_tv, "field 'caloriespm_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseAdapter.ExerciseViewHolder target = this.target;
    // A second unbind call fails here. The first call nulls target, so the binding no longer holds
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerciseNameTextView = null;
    target.caloriespm_tv = null;
  }
}
