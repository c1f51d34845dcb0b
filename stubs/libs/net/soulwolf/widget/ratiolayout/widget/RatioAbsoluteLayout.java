// Stands in for the RatioLayout library's (net.soulwolf.widget.ratiolayout) RatioAbsoluteLayout: an AbsoluteLayout of a fixed aspect ratio.
package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import net.soulwolf.widget.ratiolayout.RatioDatumMode;

@SuppressWarnings("deprecation")
public class RatioAbsoluteLayout extends AbsoluteLayout {
    private RatioDatumMode datum;
    private int ratioWidth;
    private int ratioHeight;

    public RatioAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the shape ratioWidth:ratioHeight: the side named by datum takes the room offered, the
     * other side follows.
     */
    public void setRatio(RatioDatumMode datum, int ratioWidth, int ratioHeight) {
        this.datum = datum;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (datum != null && ratioWidth > 0 && ratioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (datum == RatioDatumMode.DATUM_WIDTH) {
                height = (int) ((long) width * ratioHeight / ratioWidth);
            } else {
                width = (int) ((long) height * ratioWidth / ratioHeight);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
