/*
 * Glide transformation that first center-crops a bitmap through CenterCrop and then paints the
 * result into an ARGB_8888 bitmap, only inside a rectangle whose selected corners are rounded. The
 * constructor converts the radius from dp to pixels. CornerType chooses which corners get that
 * radius by filling the eight-value radii array that Path.addRoundRect takes. equals, hashCode and
 * updateDiskCacheKey all combine the radius and the corner type, so Glide's memory and disk caches
 * keep outputs of different settings apart.
 */
package com.velmerex.picture.coffer.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {
    /**
     * Radius in pixels after the conversion in the constructor, and part of equality and both
     * cache keys.
     */
    public float radius;
    /**
     * These bytes, with the radius and the corner type, form the disk cache key. Changing the
     * string drops results already cached.
     */
    public static final byte[] ID_BYTES = "com.velmerex.picture.cofferGlideRoundedCornersTransform.1".getBytes(Key.CHARSET);
    public CornerType cornerType;

    public GlideRoundedCornersTransform(Context context, float radius,CornerType cornerType) {
        float density = context.getResources().getDisplayMetrics().density;
        // Scales dp by the screen density. Because the field is a float, the +0.5 is kept rather
        // than rounded away: 8 dp at density 2.0 gives 16.5 px.
        this.radius = (radius * density + 0.5f);
        this.cornerType = cornerType;
    }
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop has already scaled and cropped the bitmap to outWidth by outHeight, so the
        // rounded rectangle matches the target size.
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        Bitmap result = null;
        if (transform == null) {
            return result;
        }
        int width = transform.getWidth();
        int height = transform.getHeight();
        // ARGB_8888 is needed so the corners cut away can be transparent, which RGB_565 cannot
        // hold. A new bitmap is created if the pool gives none back.
        result = pool.get(transform.getWidth(), transform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(transform.getWidth(), transform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader draws the cropped bitmap at the canvas origin, so filling the path paints the
        // image's own pixels at the same coordinates. CLAMP only matters outside the bitmap
        // bounds.
        paint.setShader(new BitmapShader(transform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();
        float[] radii;
        // addRoundRect reads radii as x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, in that order. So BOTTOM_LEFT fills indices 6 and 7, and
        // BOTTOM_RIGHT fills 4 and 5.
        switch (this.cornerType) {
            case ALL:
                radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                radii = new float[]{radius, radius, 0, 0, 0, 0, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                radii = new float[]{0, 0, radius, radius, 0, 0, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                radii = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                radii = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP:
                radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case LEFT:
                radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case RIGHT:
                radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                radii = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                radii = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                radii = new float[]{radius, radius, radius, radius, radius, radius, 0, 0};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                radii = new float[]{0, 0, radius, radius, radius, radius, radius, radius};
                drawRoundedRect(radii, canvas, paint, path, width, height);
                break;
            default:
                // Every current CornerType has a case, so this branch is reached only by a
                // constant added without one.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the float radius exactly, so two transforms equal each other only if the same
        // dp and density produced the same pixel value.
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same radius and corner type that equals compares, so equal transforms
        // give equal hashes.
        return ("com.velmerex.picture.cofferGlideRoundedCornersTransform.1" + radius + cornerType).hashCode();
    }

    /**
     * Only pixels inside the path are painted. Corner areas outside it are left as they were in
     * the destination bitmap.
     */
    public final void drawRoundedRect(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // After the fixed ID bytes come the radius and type as text, for example "16.5ALL", so a
        // change to either gives a different disk cache key.
        messageDigest.update(ID_BYTES);
        messageDigest.update((radius + "" + cornerType).getBytes(Key.CHARSET));
    }

    /**
     * 圆角类型
     */
    public enum CornerType {
        /**
         * Each name lists the corners that get the radius; the other corners stay square.
         */
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM,
        LEFT, RIGHT, TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}
