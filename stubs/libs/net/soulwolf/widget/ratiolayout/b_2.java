// Stand-in for RatioLayout's datum enum (net.soulwolf.widget.ratiolayout, not on Maven Central),
// under the obfuscated name the app calls: which side of a RatioAbsoluteLayout stays as laid out.
package net.soulwolf.widget.ratiolayout;

public enum b_2 {
    DATUM_WIDTH, DATUM_HEIGHT
}
