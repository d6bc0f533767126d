/*
 * Finds MainActivity's drawer, floating button, navigation view, calorie texts, veil, banner, hint
 * and logo in a view tree and stores them in the activity's fields. unbind clears those fields
 * again, so the object lives between one bind and one unbind. Unbinding a second time throws.
 */
package com.vellarix.burn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.vellarix.burn.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Without an explicit root, the lookups search the window's decor view, which holds the
        // whole content tree of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field when the id is absent, so a layout
        // without one of these ids stops the activity from starting rather than leaving a null
        // field.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'fab'", FloatingActionButton.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'navigationView'", NavigationView.class);
        target.goalCalTextView = Utils.findRequiredViewAsType(source, R.id.goal_calories_tv, "field 'goalCalTextView'", TextView.class);
        target.burntCalTextView = Utils.findRequiredViewAsType(source, R.id.burnt_calories_tv, "field 'burntCalTextView'", TextView.class);
        // The veil is kept as a plain View with no cast, so any view type with that id is
        // accepted.
        target.veilView = Utils.findRequiredView(source, R.id.veil_view, "field 'veilView'");
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.fireHint = Utils.findRequiredViewAsType(source, R.id.fire_hint, "field 'fireHint'", TextView.class);
        target.fireLogoImageView = Utils.findRequiredViewAsType(source, R.id.firelogo_image, "field 'fireLogoImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first, because the field is nulled before the views are
        // cleared.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target here makes any later unbind throw the exception above.
        this.target = null;
        target.mDrawerLayout = null;
        target.fab = null;
        target.navigationView = null;
        target.goalCalTextView = null;
        target.burntCalTextView = null;
        target.veilView = null;
        target.mAdView = null;
        target.fireHint = null;
        target.fireLogoImageView = null;
    }
}
