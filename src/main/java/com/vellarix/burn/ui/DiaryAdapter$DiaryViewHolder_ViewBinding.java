/*
 * Connects a DiaryAdapter.DiaryViewHolder to the four TextViews of a diary row. The constructor
 * looks up each view in the row by id and stores it in the holder's fields, and unbind clears
 * those fields so the holder stops referencing the views.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class DiaryAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
  private DiaryAdapter.DiaryViewHolder target;

  @UiThread
  public DiaryAdapter$DiaryViewHolder_ViewBinding(DiaryAdapter.DiaryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs a view with that id that is a TextView, and the quoted text names the
    // field in the error raised when it is not.
    target.entryName = Utils.findRequiredViewAsType(source, R.id.entryName, "field 'entryName'", TextView.class);
    target.entryDate = Utils.findRequiredViewAsType(source, R.id.entryDate, "field 'entryDate'", TextView.class);
    target.entryDuration = Utils.findRequiredViewAsType(source, R.id.entryDuration, "field 'entryDuration'", TextView.class);
    target.entryCals = Utils.findRequiredViewAsType(source, R.id.entryCals, "field 'entryCals'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryAdapter.DiaryViewHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entryName = null;
    target.entryDate = null;
    target.entryDuration = null;
    target.entryCals = null;
  }
}
