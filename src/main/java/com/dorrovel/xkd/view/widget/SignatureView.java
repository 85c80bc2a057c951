/*
 * Records finger strokes into one Path and draws it with a round-capped black stroke, and
 * saveForPath paints that same path on white and writes it as a PNG file. Touch events add to the
 * path, onDraw and saveForPath both read it, and clear empties it, so the saved strokes match
 * those on screen.
 */
package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Finger-drawn signature pad; saveForPath writes it as a PNG in the cache folder. */
public class SignatureView extends View {

    private final Path path = new Path();
    /**
     * Shared by onDraw and saveForPath, so the saved image uses the same stroke width and colour
     * as the screen.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // This is 4 dp converted to pixels: on a screen with density 2.0 the line is 8 pixels
        // wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Once a stroke starts, a scrolling parent cannot take over the gesture, so vertical
            // finger moves draw instead of scrolling the page.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Each down starts a new sub-path, so separate strokes are not joined by a straight
            // line.
            path.moveTo(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true claims the gesture; without it the view would receive no MOVE events
        // after the DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /** Returns the PNG's path, or null when it could not be written. */
    public String saveForPath(Context context) {
        // Math.max(1, …) keeps createBitmap from getting a zero size when the view has not been
        // laid out; a save at that point yields a 1×1 white image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // PNG keeps alpha, so the white fill gives the strokes a solid background instead of a
        // transparent one.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        // The millisecond timestamp gives each save its own file name, so earlier signatures are
        // not overwritten.
        File file = new File(context.getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Runs whether the path or null is returned, so the bitmap's pixels are freed on both
            // outcomes.
            bitmap.recycle();
        }
    }
}
