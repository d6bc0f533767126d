/*
 * Stand-in for TourGuide's Pointer: the round mark TourGuide puts on its target, in this colour.
 */
package tourguide.tourguide;

import android.graphics.Color;

public class Pointer {

    final int color = Color.WHITE;
}
