/*
 * Binds DiaryActivity's six @BindView fields to their views and clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. findRequiredViewAsType fails if an id is missing or has the wrong type,
 * naming the field in its message. unbind may run only once.
 */
package com.vellarix.burn.ui.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarix.burn.R;

public class DiaryActivity_ViewBinding implements Unbinder {
  private DiaryActivity target;

  @UiThread
  public DiaryActivity_ViewBinding(DiaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryActivity_ViewBinding(DiaryActivity target, View source) {
    this.target = target;

    // All six lookups run at construction, so DiaryActivity can use the fields right after
    // ButterKnife.bind returns.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'navigationView'", NavigationView.class);
    target.diaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.diary_rv, "field 'diaryRecyclerView'", RecyclerView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTextView'", TextView.class);
    target.bannerPhoto = Utils.findRequiredViewAsType(source, R.id.banner_photo, "field 'bannerPhoto'", ImageView.class);
    target.emptyPhoto = Utils.findRequiredViewAsType(source, R.id.banner_photo_empty, "field 'emptyPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryActivity target = this.target;
    // A second unbind throws instead of nulling fields twice, because the target reference is
    // cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them
    // throws NullPointerException.
    target.mDrawerLayout = null;
    target.navigationView = null;
    target.diaryRecyclerView = null;
    target.commentTextView = null;
    target.bannerPhoto = null;
    target.emptyPhoto = null;
  }
}
