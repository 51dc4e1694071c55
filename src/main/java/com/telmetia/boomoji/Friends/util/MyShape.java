/*
 * Fills a fixed-size circle of one color, used as a letter-avatar background.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class MyShape extends Shape {

    private Context context;
	private int color;
	private int width;
	
	public MyShape(Context context, int color, int width){
	       this.context = context;
	       this.color = color;
	       this.width = width;
	    }
	
    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(this.color);
        // Radii of width/2 on a width-square make a circle, e.g. width 126 gives radius 63; the
        // shape's resize bounds are ignored.
        canvas.drawRoundRect(new RectF(0, 0, width, width), width/2, width/2, paint);
    }

}
