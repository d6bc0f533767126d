/*
 * Connects InstructionFragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id under the given root view and assigns the result to the
 * matching field, failing if a view is missing or of the wrong type. unbind sets the same fields
 * to null and may run only once, since it first drops its hold on the fragment.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.vellarix.burn.R;

public class InstructionFragment_ViewBinding implements Unbinder {
  private InstructionFragment target;

  @UiThread
  public InstructionFragment_ViewBinding(InstructionFragment target, View source) {
    this.target = target;

    // The text names the field in the error raised when the id is absent or the view cannot be
    // cast.
    target.textView = Utils.findRequiredViewAsType(source, R.id.workout_steps, "field 'textView'", TextView.class);
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerTextView'", TextView.class);
    target.caloriesTrackerTextView = Utils.findRequiredViewAsType(source, R.id.calorietracker, "field 'caloriesTrackerTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.workout_gif, "field 'imageView'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_back_button, "field 'cancelButton'", Button.class);
    target.pauseButton = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'pauseButton'", Button.class);
    target.stopButton = Utils.findRequiredViewAsType(source, R.id.stop_record_button, "field 'stopButton'", Button.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.workout_name, "field 'nameTextView'", TextView.class);
    target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdownTextView'", TextView.class);
    target.barTimer = Utils.findRequiredViewAsType(source, R.id.barTimer, "field 'barTimer'", ProgressBar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstructionFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails at the check above.
    this.target = null;

    target.textView = null;
    target.timerTextView = null;
    target.caloriesTrackerTextView = null;
    target.imageView = null;
    target.cancelButton = null;
    target.pauseButton = null;
    target.stopButton = null;
    target.nameTextView = null;
    target.countdownTextView = null;
    target.barTimer = null;
    target.adView = null;
  }
}
