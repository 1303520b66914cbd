/*
 * Glide bitmap transformation that rounds the corners by a pixel radius, converted from dp once in
 * the constructor. equals, hashCode and updateDiskCacheKey all derive from the radius and the
 * corner type. That is how Glide tells the cached results of different instances apart.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the loaded bitmap; the radius is in dp.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "webapp.xinlianpu.com.xinlianpu.utils.GlideRoundedCornersTransform";

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(Context context, float radiusDp, CornerType cornerType) {
        this.radius = DensityUtil.dip2px(context, radiusDp);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        return other.radius == radius && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius * 7 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class id plus the corner name, then the radius as four big-endian bytes,
        // so transforms that differ in radius or corner type get separate disk cache entries.
        messageDigest.update((ID + cornerType.name()).getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    /**
     * Which corners are rounded.
     */
    public enum CornerType {
        ALL
    }
}
