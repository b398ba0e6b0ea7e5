package com.personal.baseutils.glide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.personal.baseutils.utils.Utils;

/**
 * Loads a picture into an ImageView through Glide:
 * {@code GlideLoader.init(activity).applyDefault("circle").load(url).into(imageView)}.
 */
public class GlideLoader {
    private static final int DEFAULT_COLOR = 0xFFEEEEEE;
    private static final float ROUND_RADIUS_DP = 5;

    private final Activity activity;
    private RequestOptions options = new RequestOptions();
    private Object model;

    private GlideLoader(Activity activity) {
        this.activity = activity;
    }

    public static GlideLoader init(Activity activity) {
        return new GlideLoader(activity);
    }

    /**
     * A plain grey box while loading and when the load fails.
     */
    public GlideLoader applyDefault() {
        return applyDefault(0, 0, null);
    }

    /**
     * "circle" crops to a circle, "round" to a rectangle with rounded corners.
     */
    public GlideLoader applyDefault(String shape) {
        return applyDefault(0, 0, shape);
    }

    public GlideLoader applyDefault(int placeholderRes, int errorRes, String shape) {
        options = placeholderRes != 0 ? options.placeholder(placeholderRes)
                : options.placeholder(new ColorDrawable(DEFAULT_COLOR));
        options = errorRes != 0 ? options.error(errorRes) : options.error(new ColorDrawable(DEFAULT_COLOR));
        if ("circle".equals(shape)) {
            options = options.circleCrop();
        } else if ("round".equals(shape)) {
            options = options.transform(new CenterCrop(), new RoundedCorners(Utils.dip2px(activity, ROUND_RADIUS_DP)));
        }
        return this;
    }

    /**
     * A url, file, uri, resource id or bitmap, as Glide takes it.
     */
    public GlideLoader load(Object model) {
        this.model = model;
        return this;
    }

    public void into(ImageView imageView) {
        Glide.with(activity).load(model).apply(options).into(imageView);
    }
}
