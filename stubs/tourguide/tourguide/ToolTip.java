/*
 * Stand-in for TourGuide's ToolTip: the title, description and background colour of the tooltip
 * that TourGuide shows below its target.
 */
package tourguide.tourguide;

import android.graphics.Color;

public class ToolTip {

    final int textColor = Color.WHITE;
    String title;
    String description;
    int backgroundColor = Color.DKGRAY;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }
}
