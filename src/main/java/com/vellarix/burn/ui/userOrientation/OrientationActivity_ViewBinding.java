/*
 * Connects the views of OrientationActivity's layout to its fields and later clears them. The
 * constructor looks up each view by ID in a source view and assigns it to the matching field, and
 * unbind sets those same fields and the held target back to null. Each instance can be unbound
 * only once.
 */
package com.vellarix.burn.ui.userOrientation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class OrientationActivity_ViewBinding implements Unbinder {
  private OrientationActivity target;

  @UiThread
  public OrientationActivity_ViewBinding(OrientationActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrientationActivity_ViewBinding(OrientationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the source or the view is not of the stated
    // type, and the quoted string names the field in that error.
    target.measurementRadioGroup = Utils.findRequiredViewAsType(source, R.id.measurement_radio_group, "field 'measurementRadioGroup'", RadioGroup.class);
    target.lbsButton = Utils.findRequiredViewAsType(source, R.id.lbs_button, "field 'lbsButton'", RadioButton.class);
    target.kgButton = Utils.findRequiredViewAsType(source, R.id.kg_button, "field 'kgButton'", RadioButton.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrientationActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measurementRadioGroup = null;
    target.lbsButton = null;
    target.kgButton = null;
    target.editText = null;
  }
}
