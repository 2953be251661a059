/*
 * Loads a picture from a Uri scaled down to a bounded size, lays a dimmed mask with a square hole
 * over it, and lets gestures move and zoom it. One Matrix carries the picture's whole placement.
 * fit() replaces that matrix, while touch gestures compose onto it, so a re-fit discards any
 * earlier pan or zoom. The window rectangle clipRect is known only after onSizeChanged. Until then
 * fit() and clip() do nothing, and setImageSrc called before layout is fitted when the size
 * arrives.
 */
package com.pellatro.course.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crop view: the picture (moved with one finger, zoomed with two) under a dimmed overlay with a
 * square window; clip() returns what the window shows.
 */
public class ClipViewLayout extends FrameLayout {
    /**
     * Used to pick the sample size for large images. A 5000x3000 picture gives 5000/2048 = 2 and
     * is decoded at 2500x1500; a 4000-pixel side gives 1, so it is decoded at full size.
     */
    private static final int MAX_SIDE = 2048;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final float padding;
    private float lastX, lastY, lastDist;
    private boolean dragging;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 30dp margin in pixels, kept between the window and the view's shorter edge; at density
        // 3 this is 90px.
        padding = 30 * getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setImageSrc(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds the decode only fills outWidth and outHeight and returns no
            // bitmap, so the real decode must follow on a freshly opened stream.
            decode(uri, options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
            options.inJustDecodeBounds = false;
            imageView.setImageBitmap(decode(uri, options));
        } catch (IOException e) {
            // On a read failure the previous bitmap, if any, stays and is re-fitted below.
            Log.e("ClipViewLayout", "Cannot read " + uri, e);
        }
        fit();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Opens a new stream on each call, because decodeStream consumes it; try-with-resources
        // closes it even if decoding throws.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 1080x1920 with 90px padding gives side 900 and a window of (90, 510) to (990,
        // 1410).
        float side = Math.min(w, h) - 2 * padding;
        clipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mask.reset();
        // With EVEN_ODD, the area inside both rectangles is left unfilled, so the dimming covers
        // only what lies outside the window.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, w, h, Path.Direction.CW);
        mask.addRect(clipRect, Path.Direction.CW);
        fit();
    }

    /** Scales the picture to cover the window, centred on it. */
    private void fit() {
        Drawable d = imageView.getDrawable();
        if (d == null || clipRect.isEmpty()) return;
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Takes the larger ratio so the picture covers the window on both axes. A 2500x1500
        // picture in a 900 window gives max(0.36, 0.6) = 0.6, which yields 1500x900, then a shift
        // to x = 540 - 750 = -210 and y = 960 - 450 = 510.
        float scale = Math.max(clipRect.width() / dw, clipRect.height() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(clipRect.centerX() - dw * scale / 2, clipRect.centerY() - dh * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the mask and the white border sit above the picture.
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xaa000000);
        canvas.drawPath(mask, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(clipRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches from panning to pinching. The starting finger distance
                // is kept so each move scales by the ratio of distances.
                dragging = false;
                lastDist = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float dist = spacing(event);
                    // Example: fingers going from 200px to 300px apart scale by 1.5 about their
                    // midpoint.
                    float scale = dist / lastDist;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDist = dist;
                } else if (dragging) {
                    // getX() reads pointer 0, so the pan follows the first finger by its movement
                    // since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                imageView.setImageMatrix(matrix);
                break;
            default:
                // UP, CANCEL and POINTER_UP land here, so after a pinch the remaining finger does
                // not pan until a new ACTION_DOWN.
                dragging = false;
        }
        // Claiming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The square under the window as a Bitmap; null while there is no picture or no layout.
     */
    public Bitmap clip() {
        if (imageView.getDrawable() == null || clipRect.isEmpty()) return null;
        // The result has the window's on-screen pixel size, truncated to int (900x900 in the
        // example), not the source picture's resolution.
        Bitmap bitmap = Bitmap.createBitmap((int) clipRect.width(), (int) clipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the view's coordinates so the window's top-left corner lands at (0, 0). Drawing
        // only the ImageView leaves the mask and border out of the result.
        canvas.translate(-clipRect.left, -clipRect.top);
        imageView.draw(canvas);
        return bitmap;
    }
}
