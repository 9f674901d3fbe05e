/*
 * Draws its own protected bitmap field unscaled at the canvas origin, ignoring bounds, and draws
 * nothing while that field is null.
 */
package cn.gartebex.yoga.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class URLDrawable extends BitmapDrawable {
    protected Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
