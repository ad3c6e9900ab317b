/*
 * Extends Glide's RequestBuilder so that chained request calls return ImageRequestBuilder,
 * matching the casts in ImageOptions. ImageRequestManager.as() creates these builders. Its
 * asBitmap, asDrawable and asGif calls go through that as(), so requests started from that manager
 * are built with this type. Most overrides call super and cast the result back to this class.
 */
package app.image.glide;

import android.content.Context;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	/**
	 * transcodeClass sets the resource type the request produces, such as Bitmap when the builder
	 * comes from asBitmap().
	 */
	public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * As in ImageOptions, Glide accepts only multipliers from 0 to 1.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
		return (ImageRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
		return (ImageRequestBuilder) super.skipMemoryCache(flag);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (ImageRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
		return (ImageRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
		return (ImageRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
		return (ImageRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> error(int errorId) {
		return (ImageRequestBuilder) super.error(errorId);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
		return (ImageRequestBuilder) super.priority(priority);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> override(int overrideWidth) {
		// One size is used for both sides, so override(200) gives a 200 by 200 target.
		return (ImageRequestBuilder) super.override(overrideWidth);
	}

	/**
	 * The unchecked cast holds because the clone keeps this runtime class and the same transcode
	 * type.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> clone() {
		return (ImageRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
		return (ImageRequestBuilder) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
		return (ImageRequestBuilder) super.override(overrideWidth, overrideHeight);
	}

	/**
	 * The signature key becomes part of the cache keys, so changing it makes results cached
	 * earlier miss.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
		return (ImageRequestBuilder) super.signature(signature);
	}

	@Override
	public <Y> ImageRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
		return (ImageRequestBuilder) super.set(option, value);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		return (ImageRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
		return (ImageRequestBuilder) super.downsample(downsampleStrategy);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> load(Object model) {
		// Passes the model to super.load(model) and returns this builder itself, not its result.
		super.load(model);
		return this;
	}

	/**
	 * A String model goes to Glide's own String overload rather than through load(Object), and
	 * this builder is returned.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> load(String model) {
		super.load(model);
		return this;
	}

	/**
	 * Options of any BaseRequestOptions type are merged into this builder's own options.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (ImageRequestBuilder) super.apply(options);
	}

	/**
	 * Glide's listener() replaces any listeners added before with targetListener; the builder
	 * itself is returned, as in the load methods.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
		super.listener(targetListener);
		return this;
	}

	@Override
	public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
		// Like ImageOptions.transform, super.transform(transformation) is Glide's transform(t, true).
		return (ImageRequestBuilder) super.transform(transformation);
	}

}
