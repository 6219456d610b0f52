/*
 * Custom view that draws a pool map bitmap scaled to fit and centered, with the robot's cleaning
 * path over it and start and robot icons at the path's two ends. updateScale derives the fit
 * scale, the pool-to-screen scales and the centering offsets from the view size. rebuildPath then
 * recreates the background bitmap and the whole path from PoolMapData. onNewPath and onNewPoint,
 * called as a PoolMapManager listener, extend the existing path without rebuilding it. The scale
 * fields stay 0 until the view has data and a positive size, and rebuildPath and onDraw do nothing
 * until then.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.data.model.pool.PoolMapData;
import com.cymeria.app.data.model.pool.PoolMapManager;
import com.cymeria.app.data.model.robot.PoolSize;

import java.util.ArrayList;
import java.util.List;

import app.scan.LogUtils;

public class PoolMapView extends View implements PoolMapManager.NewCleaningPathListener {

    public Paint strokePaint;
    public Paint dashPaint;
    public PoolMapData poolData;
    public Drawable robotDrawable;
    public Drawable startDrawable;

    /**
     * Pixels of the scaled bitmap per unit of real pool size on each axis; 0 until updateScale
     * computes them.
     */
    public double xScale;
    public double yScale;
    /**
     * Shared factor for the icon sizes, derived from xScale in updateScale.
     */
    public double strokeScale;
    /**
     * Ratio of screen size to original image size that fits the whole image inside the view.
     */
    public double fitScale;

    /**
     * Left and top margins that center the scaled bitmap; they are also added to every path point.
     */
    public int offsetX;
    public int offsetY;

    /**
     * Path in screen coordinates; rebuildPath clears and rebuilds it, and onNewPath appends to it.
     */
    public Path cleaningPath;
    public Bitmap backgroundBitmap;

    public PoolMapView(Context context, PoolMapData poolMapData) {
        super(context);

        poolData = poolMapData;
        // This runs before strokePaint and robotDrawable exist. That works because a view under
        // construction reports size 0, so the scaling block is skipped and rebuildPath returns
        // early; the real scale arrives with onSizeChanged.
        updateScale(getWidth(), getHeight(), poolMapData);
        int color = getResources().getColor(R.color.cleaning_path);

        // Initial stroke width of 10 dp in pixels; updateScale replaces it once the scale is
        // known.
        float strokeSize = this.getContext().getResources().getDisplayMetrics().density * 10;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeSize);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds path corners with a 30 px radius; the same effect is reused inside the dash
        // paint.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(30);
        strokePaint.setPathEffect(cornerPathEffect);

        //create the dash effect
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStrokeWidth(2);
        // White 10 px dashes with 5 px gaps, composed with the corner rounding so they follow the
        // same curve as the wide stroke beneath.
        DashPathEffect lineSegmentEffect = new DashPathEffect(new float[]{10, 5, 10, 5}, 0);
        ComposePathEffect composePathEffect = new ComposePathEffect(lineSegmentEffect, cornerPathEffect);
        dashPaint.setPathEffect(composePathEffect);

        cleaningPath = new Path();

        robotDrawable = getResources().getDrawable(R.drawable.ic_robot);
        startDrawable = getResources().getDrawable(R.drawable.ic_start);
        offsetX = 0;
        offsetY = 0;

        rebuildPath();
    }

    /**
     * Multiplies the bitmap's pixel size by the factor and truncates to ints, e.g. 400×300 at 0.5
     * gives 200×150.
     */
    public final PoolSize scaleSize(double scaleFactor, Bitmap imgBitmap) {
        int newWidth = (int) (imgBitmap.getWidth() * scaleFactor);
        int newHeight = (int) (imgBitmap.getHeight() * scaleFactor);
        return new PoolSize(newWidth, newHeight);
    }

    public final void updateScale(int w, int h, PoolMapData poolMapData) {
        LogUtils.log(Log.DEBUG, "w = " + w + " h = " + h + " poolMapData = " + poolMapData);
        // Without data or a positive size the scale fields keep their previous values.
        if ((poolMapData != null) && (w > 0) && (h > 0)) {
            final PoolSize poolScreenSize = new PoolSize(w, h, 0);
            final Bitmap imgBitmap = poolMapData.getPoolBitmap();
            // The fit scale takes the tighter axis: a 1000×500 image in a 500×500 view gives
            // min(0.5, 1.0) = 0.5.
            final PoolSize originalPoolImageSize = poolMapData.getPoolImageOriginalSize();

            //the fit scale is the smaller of the two
            fitScale = Math.min(((double) poolScreenSize.getWidth() / originalPoolImageSize.getWidth()),
                    ((double) poolScreenSize.getHeight() / originalPoolImageSize.getHeight()));

            //after scaling, this is the bitmap size
            final PoolSize scaledDims = scaleSize(fitScale, imgBitmap);

            //x scale is the size of our map divided by the size of the real pool
            xScale = (double) scaledDims.getWidth() / poolMapData.getRealPoolSize().getWidth();
            // xScale and yScale convert real pool coordinates into pixels of the scaled bitmap;
            // transformPath multiplies path points by them before adding the offsets.
            yScale = (double) scaledDims.getHeight() / poolMapData.getRealPoolSize().getHeight();

            //scale the bitmap
            Bitmap scaledBitmap = scaleBitmap(fitScale, imgBitmap);

            //we also update the offset needed for centering the map
            offsetX = (poolScreenSize.getWidth() - scaledBitmap.getWidth()) / 2;
            // A 500×250 scaled bitmap in a 500×500 view gives offsetX 0 and offsetY 125.
            offsetY = (poolScreenSize.getHeight() - scaledBitmap.getHeight()) / 2;

            // The stroke width works out to 30 × xScale, because the icon's intrinsic width
            // cancels; xScale 2 gives a 60 px stroke. The robot icon, sized by strokeScale in
            // placeDrawable, ends up exactly as wide as the stroke.
            strokeScale = (30.0 / (double) robotDrawable.getIntrinsicWidth()) * xScale;
            float strokeSize = (float) ((robotDrawable.getIntrinsicWidth() - 0.0f) * strokeScale);
            strokePaint.setStrokeWidth(strokeSize);
        }
        // This runs even when the block above was skipped, so the path always follows the current
        // scale.
        rebuildPath();
    }

    public final Bitmap scaleBitmap(double fitScale, Bitmap imgBitmap) {
        Bitmap scaledBitmap;
        // A fit scale of 0 returns the original bitmap; otherwise a new bitmap of the scaled size
        // is made without filtering.
        if (fitScale == 0) {
            scaledBitmap = imgBitmap;
        } else {
            PoolSize newDims = scaleSize(fitScale, imgBitmap);
            scaledBitmap = Bitmap.createScaledBitmap(imgBitmap, (int) newDims.getWidth(),
                    (int) newDims.getHeight(), false);
        }
        return scaledBitmap;
    }

    public final List<Point> transformPath(final double xScale, final double yScale,
            final int offsetX,
            final int offsetY, List<Point> pointList) {

        List<Point> transformedList = new ArrayList<>();

        // Each point is copied, so the caller's list is left as it is, and when either scale is 0
        // the copies keep their raw coordinates. For example, (10, 20) with scales 2 and 3 and
        // offsets 5 and 7 becomes (25, 67).
        for (Point point : pointList) {
            Point point1 = new Point(point);
            if ((xScale != 0) && (yScale != 0)) {
                point1.y = (int) (point1.y * yScale) + offsetY;
                point1.x = (int) (point1.x * xScale) + offsetX;
            }
            transformedList.add(point1);
        }
        return transformedList;
    }

    public final void rebuildPath() {
        if ((poolData == null)) {
            return;
        }

        // Until updateScale has run with a real size there is no scale to place the path against.
        if ((fitScale == 0) || (xScale == 0) || (yScale == 0)) {
            return;
        }

        //first get the bitmap and scale it
        Bitmap scaledBitmap = scaleBitmap(fitScale, poolData.getPoolBitmap());

        //a mutable copy allows editing the image after creation
        backgroundBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);

        //scale the path points and add padding
        final List<Point> transformedCleaningPath =
                transformPath(xScale, yScale, offsetX, offsetY, poolData.getRobotCleaningPath());

        //create a path we can draw
        cleaningPath.reset();
        // The first point gets both moveTo and the first lineTo. The start icon marks that first
        // point and the robot icon marks the last one.
        if (transformedCleaningPath.size() > 0) {
            //move to the first point
            Point first = transformedCleaningPath.get(0);
            Point last = transformedCleaningPath.get(transformedCleaningPath.size() - 1);
            cleaningPath.moveTo(first.x, first.y);
            //build the cleaningPath to draw on our bitmap
            for (final Point point : transformedCleaningPath) {
                cleaningPath.lineTo(point.x, point.y);
            }

            placeDrawable(startDrawable, first, strokeScale, strokeScale);
            placeDrawable(robotDrawable, last, strokeScale, strokeScale);
        } else {
            // An empty path hides both icons by giving them empty bounds.
            startDrawable.setBounds(0, 0, 0, 0);
            robotDrawable.setBounds(0, 0, 0, 0);
        }
    }

    /**
     * Centers the drawable on the point at its intrinsic size times the scales; a 40 px icon at
     * scale 0.75 is 30 px wide, bounded from x−15 to x+15.
     */
    public final void placeDrawable(Drawable startDrawable, final Point start, double scaleX,
            double scaleY) {
        int intrinsicWidth = startDrawable.getIntrinsicWidth();
        int intrinsicHeight = startDrawable.getIntrinsicHeight();

        int width = (int) (intrinsicWidth * scaleX);
        int height = (int) (intrinsicHeight * scaleY);

        int leftPosX = width / 2;
        int topPosY = height / 2;

        int x = start.x;
        int y = start.y;
        startDrawable.setBounds(x - leftPosX, y - topPosY, x + leftPosX, y + topPosY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ((poolData == null)) {
            return;
        }

        // Same guards as rebuildPath: nothing is drawn until data and scales exist.
        if ((fitScale == 0) || (xScale == 0) || (yScale == 0)) {
            return;
        }

        canvas.save();
        //draw the background first
        if (backgroundBitmap != null) {
            // The background goes at the centering offsets, matching the offsets already added
            // into the path points.
            canvas.drawBitmap(backgroundBitmap, offsetX, offsetY,
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        // The wide colored stroke is drawn first and the thin white dashes on top of it.
        if (!cleaningPath.isEmpty()) {
            //draw the path
            canvas.drawPath(cleaningPath, strokePaint);
            canvas.drawPath(cleaningPath, dashPaint);
        }
        // Both icons draw at the bounds last set by placeDrawable or rebuildPath.
        startDrawable.draw(canvas);
        robotDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onNewPath(List<Point> list) {

        // Null or empty batches are ignored, so newPath always has a first and a last point.
        if ((list == null) || (list.size() < 1)) {
            return;
        }
        // Uses the scales current at call time; before the first size change they are 0, and the
        // points pass through untransformed.
        final List<Point> newPath =
                transformPath(xScale, yScale, offsetX, offsetY, list);

        // If no path exists yet, the batch's first point starts it and receives the start icon;
        // later batches continue from the previous end.
        if (cleaningPath.isEmpty()) {
            final Point start = newPath.get(0);
            //build the cleaningPath to draw on our bitmap
            cleaningPath.moveTo(start.x, start.y);
            placeDrawable(startDrawable, start, strokeScale, strokeScale);

        }
        //build the cleaningPath to draw on our bitmap
        for (final Point point : newPath) {
            cleaningPath.lineTo(point.x, point.y);
        }
        // The robot icon moves to the newest point.
        placeDrawable(robotDrawable, newPath.get(newPath.size() - 1), strokeScale, strokeScale);

        invalidate();
    }

    @Override
    public void onNewPoint(Point point) {
        if (point == null) {
            return;
        }
        // A single point is wrapped in a one-element list and handled like a path batch.
        ArrayList<Point> newPoint = new ArrayList<>();
        newPoint.add(point);

        onNewPath(newPoint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Scales and path are recomputed before the superclass is notified of the new size.
        updateScale(w, h, poolData);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setPoolData(PoolMapData poolMapData) {

        // Once the view has a size, new data replaces the background and rebuilds the path from
        // scratch, dropping points appended through onNewPath.
        poolData = poolMapData;
        updateScale(getWidth(), getHeight(), poolMapData);
        invalidate();
    }

}
