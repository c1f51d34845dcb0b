// Stands in for the RatioLayout library's (net.soulwolf.widget.ratiolayout) datum: which side a ratio layout keeps.
package net.soulwolf.widget.ratiolayout;

public enum RatioDatumMode {
    DATUM_WIDTH, DATUM_HEIGHT
}
