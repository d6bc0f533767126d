/*
 * Binds the three views of a quick-workout card to the view holder's fields by id and type, and
 * clears them again in unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, quoting the field name in the message.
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

public class QuickWorkoutAdapter$QuickWorkoutViewHolder_ViewBinding implements Unbinder {
  private QuickWorkoutAdapter.QuickWorkoutViewHolder target;

  @UiThread
  public QuickWorkoutAdapter$QuickWorkoutViewHolder_ViewBinding(
      QuickWorkoutAdapter.QuickWorkoutViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.quick_workout_name_tv, "field 'nameTextView'", TextView.class);
    target.calTextView = Utils.findRequiredViewAsType(source, R.id.quick_workout_caloriespm_tv, "field 'calTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.quick_workout_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickWorkoutAdapter.QuickWorkoutViewHolder target = this.target;
    // Only one unbind is allowed; the next call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.calTextView = null;
    target.imageView = null;
  }
}
