// Stand-in for RatioLayout's RatioAbsoluteLayout (net.soulwolf.widget.ratiolayout, not on Maven
// Central): an AbsoluteLayout that keeps a width-to-height ratio, set through the obfuscated a().
package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import net.soulwolf.widget.ratiolayout.b_2;

public class RatioAbsoluteLayout extends AbsoluteLayout {
    private b_2 datum;
    private int ratioWidth;
    private int ratioHeight;

    public RatioAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps width:height at ratioWidth:ratioHeight, measuring from the datum side. */
    public void a(b_2 datum, int ratioWidth, int ratioHeight) {
        this.datum = datum;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (datum != null && ratioWidth > 0 && ratioHeight > 0) {
            if (datum == b_2.DATUM_WIDTH) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, MeasureSpec.EXACTLY);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height * ratioWidth / ratioHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
