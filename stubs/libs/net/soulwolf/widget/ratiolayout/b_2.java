// Stands in for the RatioLayout library's (net.soulwolf.widget.ratiolayout) datum: which side a ratio layout keeps.
package net.soulwolf.widget.ratiolayout;

public enum b_2 {
    DATUM_WIDTH, DATUM_HEIGHT
}
