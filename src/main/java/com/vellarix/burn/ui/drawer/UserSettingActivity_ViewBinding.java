/*
 * Binds UserSettingActivity's view fields and wires the weight input to the activity's
 * onWeightChanged. Construction looks up each view under the given root, or under the window decor
 * view for the one-argument form, failing if an id is missing or has the wrong type. The binding
 * keeps the weight view and its TextWatcher so that unbind can detach that watcher after clearing
 * the fields, and unbind may run only once.
 */
package com.vellarix.burn.ui.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  /**
   * Kept only so unbind can remove the watcher from the same view it was added to.
   */
  private View weightInputView;
  private TextWatcher weightInputTextWatcher;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'navigationView'", NavigationView.class);
    target.settingsUserPhoto = Utils.findRequiredViewAsType(source, R.id.settings_userphoto, "field 'settingsUserPhoto'", ImageView.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'genderSpinner'", Spinner.class);
    target.totalBurnedTextView = Utils.findRequiredViewAsType(source, R.id.settings_totalburned, "field 'totalBurnedTextView'", TextView.class);
    // Found as a plain View and then cast, because the same view serves both the weightInput field
    // and the text-change listener.
    View view = Utils.findRequiredView(source, R.id.weight_input, "field 'weightInput' and method 'onWeightChanged'");
    target.weightInput = Utils.castView(view, R.id.weight_input, "field 'weightInput'", EditText.class);
    weightInputView = view;
    // onTextChanged forwards every edit of the weight text to target.onWeightChanged, including
    // each single keystroke and programmatic setText; the before and after callbacks do nothing.
    weightInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWeightChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(weightInputTextWatcher);
    target.userGoal = Utils.findRequiredViewAsType(source, R.id.user_goal, "field 'userGoal'", EditText.class);
    target.unitSpinner = Utils.findRequiredViewAsType(source, R.id.unitspinner, "field 'unitSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second unbind throws, because this.target is cleared just after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.navigationView = null;
    target.settingsUserPhoto = null;
    target.genderSpinner = null;
    target.totalBurnedTextView = null;
    target.weightInput = null;
    target.userGoal = null;
    target.unitSpinner = null;

    ((TextView) weightInputView).removeTextChangedListener(weightInputTextWatcher);
    weightInputTextWatcher = null;
    weightInputView = null;
  }
}
