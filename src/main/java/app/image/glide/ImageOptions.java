/*
 * Re-declares Glide's chainable RequestOptions setters so that each one returns ImageOptions, and
 * a chain of calls keeps this subtype instead of falling back to RequestOptions. Every override
 * passes its call to super and casts the result. The cast holds because Glide returns either the
 * same object or a copy made by clone(), and both keep the ImageOptions runtime class.
 * ImageRequestManager turns any other options it is given into this type.
 */
package app.image.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageOptions extends RequestOptions implements Cloneable {

	@Override
	public ImageOptions transform(Transformation<Bitmap> option) {
		// Glide keeps the two-argument transform(option, true) package-private; the public
		// super.transform(option) is that same call.
		return (ImageOptions) super.transform(option);
	}

	@Override
	public ImageOptions skipMemoryCache(boolean flag) {
		return (ImageOptions) super.skipMemoryCache(flag);
	}

	@Override
	public ImageOptions fitCenter() {
		return (ImageOptions) super.fitCenter();
	}

	/**
	 * The copy made by super.clone() keeps the ImageOptions runtime class, which is why it can be
	 * cast back.
	 */
	@Override
	public ImageOptions clone() {
		return (ImageOptions) super.clone();
	}

	@Override
	public ImageOptions lock() {
		// Sets Glide's lock flag through super.lock() and returns this.
		super.lock();
		return this;
	}

	@Override
	public ImageOptions optionalCenterCrop() {
		return (ImageOptions) super.optionalCenterCrop();
	}

	@Override
	public ImageOptions optionalFitCenter() {
		return (ImageOptions) super.optionalFitCenter();
	}

	@Override
	public ImageOptions optionalCenterInside() {
		return (ImageOptions) super.optionalCenterInside();
	}

	/**
	 * Glide accepts only values from 0 to 1 and throws IllegalArgumentException for others; for
	 * example, 0.5 loads at half the target size.
	 */
	@Override
	public ImageOptions sizeMultiplier(float sizeMultiplier) {
		return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public ImageOptions error(int errorId) {
		return (ImageOptions) super.error(errorId);
	}

	@Override
	public ImageOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		return (ImageOptions) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public ImageOptions centerCrop() {
		return (ImageOptions) super.centerCrop();
	}

	@Override
	public ImageOptions priority(Priority priority) {
		return (ImageOptions) super.priority(priority);
	}

	/**
	 * A single size is used as both width and height, so override(300) asks for a 300 by 300
	 * target.
	 */
	@Override
	public ImageOptions override(int overrideWidth) {
		return (ImageOptions) super.override(overrideWidth);
	}

	@Override
	public ImageOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
		return (ImageOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
	}

	@Override
	public ImageOptions override(int overrideWidth, int overrideHeight) {
		return (ImageOptions) super.override(overrideWidth, overrideHeight);
	}

	@Override
	public ImageOptions signature(Key signature) {
		return (ImageOptions) super.signature(signature);
	}

	@Override
	public <Y> ImageOptions set(Option<Y> option, Y value) {
		return (ImageOptions) super.set(option, value);
	}

	@Override
	public ImageOptions decode(Class<?> resourceClass) {
		return (ImageOptions) super.decode(resourceClass);
	}

	@Override
	public ImageOptions format(DecodeFormat decodeFormat) {
		return (ImageOptions) super.format(decodeFormat);
	}

	@Override
	public ImageOptions downsample(DownsampleStrategy downsampleStrategy) {
		return (ImageOptions) super.downsample(downsampleStrategy);
	}

	/**
	 * Values set in other are copied onto this object, or onto its clone when auto-cloning is on,
	 * and that object is returned, so the result is still an ImageOptions.
	 */
	@Override
	public ImageOptions apply(BaseRequestOptions<?> other) {
		return (ImageOptions) super.apply(other);
	}

	/**
	 * After autoClone(), later setter calls work on a clone instead of failing on the locked
	 * object, and those clones are ImageOptions too.
	 */
	@Override
	public ImageOptions autoClone() {
		return (ImageOptions) super.autoClone();
	}

}
