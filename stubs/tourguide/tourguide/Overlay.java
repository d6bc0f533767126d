/*
 * Stand-in for TourGuide's Overlay: the dimming layer TourGuide lays over the screen, in this
 * colour.
 */
package tourguide.tourguide;

import android.graphics.Color;

public class Overlay {

    final int color = Color.argb(150, 0, 0, 0);
}
