/*
 * Binds OrientationTwo's three activity-level buttons to its fields by looking up each one by ID
 * in a source view, and unbind sets them back to null. Each instance can be unbound only once.
 */
package com.vellarix.burn.ui.userOrientation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class OrientationTwo_ViewBinding implements Unbinder {
  private OrientationTwo target;

  @UiThread
  public OrientationTwo_ViewBinding(OrientationTwo target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrientationTwo_ViewBinding(OrientationTwo target, View source) {
    this.target = target;

    // Throws if an ID is missing or the view is not a Button, and names the field in the message.
    target.lowActivityButton = Utils.findRequiredViewAsType(source, R.id.low_activity, "field 'lowActivityButton'", Button.class);
    target.mediumActivityButton = Utils.findRequiredViewAsType(source, R.id.medium_activity, "field 'mediumActivityButton'", Button.class);
    target.highActivityButton = Utils.findRequiredViewAsType(source, R.id.high_activity, "field 'highActivityButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrientationTwo target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lowActivityButton = null;
    target.mediumActivityButton = null;
    target.highActivityButton = null;
  }
}
