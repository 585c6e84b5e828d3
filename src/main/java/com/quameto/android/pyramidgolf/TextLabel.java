/*
 * A view that draws one line of text with a dark outline around it. onMeasure sizes the view to
 * the text's width and height plus padding and an outline margin. resolveHeight also caches the
 * font ascent that onDraw uses to place the baseline. onDraw paints the text twice, first as black
 * filled strokes and then filled in the chosen colour. setText and setTextSize ask for a new
 * layout and redraw, while setTextColor only stores the colour for the next draw.
 */
package com.quameto.android.pyramidgolf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class TextLabel extends View {
    private String text;
	private int textColor;
    private Paint paint; 
    private int ascent;
    private int shadowSize;
    
    private final void initPaint(float factor) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Size scales with factor, so 1 gives 22 and 1.5 gives 33.
        paint.setTextSize(22 * factor);
        textColor = Color.WHITE; 
        text = "";
        // The outline margin is 1 pixel for a factor up to 1 and 2 pixels above it; it sets both
        // the stroke width in onDraw and the extra room in textWidth and textHeight.
        shadowSize = factor <= 1f ? 1 : 2;
    }

    public TextLabel(Context context) {
        super(context);
        initPaint(1f);
    }
    
    public TextLabel(Context context, float factor) {
        super(context);
        initPaint(factor);
    }
    
    /**
     * Uses the current position and the text's own size, not the measured size, so an
     * EXACTLY-measured view can report bounds larger or smaller than its actual size.
     */
    public void computeBounds(Rect r) {
    	r.set(getLeft(),getTop(),getLeft()+textWidth(),getTop()+textHeight());
    }

    public void setText(String s) {
    	text = s;
        requestLayout();
        invalidate();
    }
    
    /**
     * EXACTLY keeps the given size, AT_MOST caps the text width (text 120 wide with a limit of 100
     * gives 100), and UNSPECIFIED returns the full text width.
     */
    private int resolveWidth(int spec) {
		int mode = MeasureSpec.getMode(spec);
		int size = MeasureSpec.getSize(spec);
		if (mode != MeasureSpec.EXACTLY) { 
			int width = textWidth();
			size = (mode == MeasureSpec.AT_MOST) ? Math.min(width,size) : width;
		} 
		return size;
    }
    
    public void setTextColor(int colour) { textColor = colour; }
    public void setTextSize(int size) { paint.setTextSize(size); requestLayout(); invalidate(); }
    
    public int textWidth() {
    	// Adding 0.5 before truncating rounds to the nearest pixel: a text width of 100.6 with no
    	// padding and margin 1 gives 102.1, which becomes 102.
    	return (int)(paint.measureText(text)
    			+getPaddingLeft()+getPaddingRight()+shadowSize+0.5);
    }
    public int textHeight() {
    	return (int)(-paint.ascent()+paint.descent()+
    			getPaddingTop()+getPaddingBottom()+shadowSize+0.5);
    }
    
    private int resolveHeight(int spec) {
		int mode = MeasureSpec.getMode(spec);
		int size = MeasureSpec.getSize(spec);
        // ascent() is negative, so drawing at paddingTop minus ascent places the top of the text
        // at the padding. onDraw uses the value from the last measure, which is 0 before the first
        // one.
        ascent = (int)paint.ascent();

		if (mode != MeasureSpec.EXACTLY) { 
			int desired = textHeight();
			size = (mode == MeasureSpec.AT_MOST) ? Math.min(desired,size) : desired;
		} 
		return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

    	paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke straddles each glyph edge, so a width of twice the margin extends the black
        // outline one margin beyond the letters.
        paint.setStrokeWidth(2*shadowSize);
        canvas.drawText(text, getPaddingLeft(), getPaddingTop()-ascent, paint);
        // The paint is shared between the two passes, so the style and colour are set again before
        // the top layer; the second pass covers the inner half of the black stroke and leaves only
        // the outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, getPaddingLeft(), getPaddingTop()-ascent, paint);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveWidth(widthSpec), resolveHeight(heightSpec));
    }  
}
