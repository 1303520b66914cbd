/*
 * Loads images into ImageViews through the GlideApp request builder, with one entry point per
 * image source: a server path or URL, a local file, a drawable resource id, an asset name, or a
 * content Uri. For string URLs that do not start with "http", HttpUtils.AVATAR_IP is put in front
 * of the value, and anything starting with "http" is used as given. Each request turns off
 * animation and caches with DiskCacheStrategy.ALL. The variants differ in how they handle null or
 * empty input, which drawables stand in during loading or on failure, and whether a circle or
 * rounded-corner transform is applied. No state is shared between calls.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;

/**
 * 图片加载工具类
 */
public class ImageLoadUitls {

    /**
     * @param errorId        加载错误显示的默认图片
     * @param placeholderImg 加载时显示的图片
     */
    public static void loadImage(ImageView imageView, String url, int errorId, int placeholderImg) {
        // A null URL returns at once without touching the view, so the view keeps whatever it
        // already showed, including an image left from an earlier bind.
        if (url == null) {
            return;
        }
        String wholeUrl;
        // The prefix test also matches "https". A relative value such as "/img/a.png" becomes
        // AVATAR_IP + "/img/a.png", and an empty string becomes AVATAR_IP alone.
        if (!url.startsWith("http")) {
            wholeUrl = HttpUtils.AVATAR_IP + url;
        } else {
            wholeUrl = url;
        }
        // The placeholder and error drawables come from the caller, and fitCenter scales the image
        // to fit inside the view while keeping its aspect ratio.
        GlideApp.with(imageView).load(wholeUrl)
                .placeholder(placeholderImg)
                .dontAnimate()
                .error(errorId)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    public static void loadHeaderImage(ImageView imageView, String url) {
        // Unlike loadImage, a null URL clears the view to img_default right away instead of
        // leaving the old image there.
        if (url == null) {
            imageView.setImageResource(R.drawable.img_default);
            return;
        }
        String wholeUrl;
        if (!url.startsWith("http")) {
            wholeUrl = HttpUtils.AVATAR_IP + url;
        } else {
            wholeUrl = url;
        }
        // Here icon_load_failed_def serves as both the loading placeholder and the failure image.
        GlideApp.with(imageView)
                .load(wholeUrl)
                .error(R.drawable.icon_load_failed_def)
                .dontAnimate()
                .placeholder(R.drawable.icon_load_failed_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    public static void loadCycleImage(ImageView imageView, String url) {
        // For a null or empty URL, the fallback drawable itself is sent through Glide with the
        // same CircleCrop, so the empty state is also shown as a circle.
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(imageView)
                    .load(R.drawable.icon_load_failed_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.drawable.icon_load_failed_def)
                    .dontAnimate()
                    .placeholder(R.drawable.icon_load_failed_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            String wholeUrl;
            if (!url.startsWith("http")) {
                wholeUrl = HttpUtils.AVATAR_IP + url;
            } else {
                wholeUrl = url;
            }
            GlideApp.with(imageView)
                    .load(wholeUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.drawable.icon_load_failed_def)
                    .dontAnimate()
                    .placeholder(R.drawable.icon_load_failed_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }

    /**
     * 加载圆角图片，四个角都做圆角处理
     */
    public static void loadCornerImage(Context context, ImageView imageView, String url, int crop) {
        String wholeUrl;
        // The isEmpty guard keeps a null or empty value from turning into a bare AVATAR_IP, so
        // such values are passed to Glide unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            wholeUrl = HttpUtils.AVATAR_IP + url;
        } else {
            wholeUrl = url;
        }
        // crop is handed to GlideRoundedCornersTransform with CornerType.ALL to round all four
        // corners, and override asks Glide for a 300x300 target size instead of the view's size.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(context, crop, GlideRoundedCornersTransform.CornerType.ALL)).override(300, 300);
        GlideApp.with(imageView)
                .load(wholeUrl)
                .apply(requestOptions)
                .error(R.drawable.icon_load_failed_def)
                .dontAnimate()
                .placeholder(R.drawable.icon_load_failed_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    public static void loadLocalImage(ImageView imageView, String path) {

        if (path == null) {
            return;
        }

        File file = new File(path);

        // When the file is missing no request is made, so the view keeps its current content and
        // the error drawable is not shown.
        if (file.exists()) {
            GlideApp.with(imageView).load(file)
                    .error(R.drawable.icon_load_failed_def)
                    .dontAnimate()
                    .placeholder(R.drawable.icon_load_failed_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }


    }


    public static void loadLocalResource(ImageView imageView, int resouce) {
        // Android never assigns 0 as a resource id, so 0 is taken to mean no image, and the view
        // is left as it is.
        if (resouce == 0) {
            return;
        }
        GlideApp.with(imageView)
                .load(resouce)
                .error(R.drawable.icon_load_failed_def)
                .dontAnimate()
                .placeholder(R.drawable.icon_load_failed_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    public static void loadAssetsResource(ImageView imageView, String resouce) {
        if (TextUtils.isEmpty(resouce)) {
            return;
        }
        String url = "file:///android_asset/pics/" + resouce + ".png";
        GlideApp.with(imageView)
                .load(url)
                .error(R.drawable.icon_load_failed_def)
                .dontAnimate()
                .placeholder(R.drawable.icon_load_failed_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * 按Uri加载圆角图片
     */
    public static void loadCornerImage(Context context, ImageView imageView, Uri imgUri, int crop) {
        // This matches the String overload, but the Uri goes to Glide as it is, with no AVATAR_IP
        // prefix.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(context, crop, GlideRoundedCornersTransform.CornerType.ALL)).override(300, 300);
        GlideApp.with(imageView)
                .load(imgUri)
                .apply(requestOptions)
                .error(R.drawable.icon_load_failed_def)
                .dontAnimate()
                .placeholder(R.drawable.icon_load_failed_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}
