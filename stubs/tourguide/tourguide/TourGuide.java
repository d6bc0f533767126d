/*
 * Stand-in for TourGuide: playOn dims the screen with an overlay that lets touches through, puts
 * a pointer mark on the target view and a tooltip just below it, all on the activity's decor
 * view. cleanUp removes them.
 */
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TourGuide {

    /**
     * Click is the only technique: the target is clicked through the overlay.
     */
    public enum Technique {
        Click
    }

    private final Activity activity;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private ViewGroup decorView;
    private View overlayView;
    private View pointerView;
    private View toolTipView;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(final View target) {
        decorView = (ViewGroup) activity.getWindow().getDecorView();

        // Not clickable or focusable, so touches go through to the views under it.
        overlayView = new View(activity);
        overlayView.setBackgroundColor(overlay.color);
        overlayView.setClickable(false);
        overlayView.setFocusable(false);
        decorView.addView(overlayView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final int pointerSize = dp(24);
        ShapeDrawable mark = new ShapeDrawable(new OvalShape());
        mark.getPaint().setColor(pointer.color);
        pointerView = new View(activity);
        pointerView.setBackground(mark);
        decorView.addView(pointerView, new FrameLayout.LayoutParams(pointerSize, pointerSize));

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(toolTip.backgroundColor);
        box.setPadding(dp(12), dp(8), dp(12), dp(8));
        TextView title = new TextView(activity);
        title.setText(toolTip.title);
        title.setTextColor(toolTip.textColor);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(title);
        TextView description = new TextView(activity);
        description.setText(toolTip.description);
        description.setTextColor(toolTip.textColor);
        box.addView(description);
        toolTipView = box;
        decorView.addView(toolTipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The target's place is only known after layout.
        target.post(new Runnable() {
            @Override
            public void run() {
                int[] targetLocation = new int[2];
                int[] decorLocation = new int[2];
                target.getLocationInWindow(targetLocation);
                decorView.getLocationInWindow(decorLocation);
                int left = targetLocation[0] - decorLocation[0];
                int top = targetLocation[1] - decorLocation[1];
                pointerView.setTranslationX(left + (target.getWidth() - pointerSize) / 2f);
                pointerView.setTranslationY(top + (target.getHeight() - pointerSize) / 2f);
                // Kept on the screen: moved left where it would run past the right edge.
                toolTipView.setTranslationX(
                        Math.max(0, Math.min(left, decorView.getWidth() - toolTipView.getWidth())));
                toolTipView.setTranslationY(top + target.getHeight());
            }
        });
        return this;
    }

    public void cleanUp() {
        decorView.removeView(overlayView);
        decorView.removeView(pointerView);
        decorView.removeView(toolTipView);
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
