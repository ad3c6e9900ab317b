package app.image.glide;

import android.content.Context;

import b.b.a.i;
import b.b.a.j;
import b.b.a.n.h;
import b.b.a.r.a_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override casts the super result to ImageRequestBuilder so chained calls keep this type; a
 * result of another type throws ClassCastException.
 */
public class ImageRequestBuilder<TranscodeType> extends i implements Cloneable {

	public ImageRequestBuilder(b.b.a.c glide, j requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public a_2 a(float sizeMultiplier) {
		return (ImageRequestBuilder) super.a(sizeMultiplier);
	}

	@Override
	public a_2 b(boolean flag) {
		return (ImageRequestBuilder) super.b(flag);
	}

	@Override
	public a_2 f() {
		return (ImageRequestBuilder) super.f();
	}

	@Override
	public a_2 g() {
		return (ImageRequestBuilder) super.g();
	}

	@Override
	public a_2 h() {
		return (ImageRequestBuilder) super.h();
	}

	@Override
	public a_2 a(b.b.a.n.j.j diskCacheStrategy) {
		return (ImageRequestBuilder) super.a(diskCacheStrategy);
	}

	@Override
	public a_2 b(int errorId) {
		return (ImageRequestBuilder) super.b(errorId);
	}

	@Override
	public a_2 a(Priority priority) {
		return (ImageRequestBuilder) super.a(priority);
	}

	@Override
	public a_2 a(int overrideWidth) {
		return (ImageRequestBuilder) super.a(overrideWidth);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> clone() {
		return (ImageRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public a_2 a(boolean onlyRetrieveFromCache) {
		return (ImageRequestBuilder) super.a(onlyRetrieveFromCache);
	}

	@Override
	public a_2 a(int overrideWidth, int overrideHeight) {
		return (ImageRequestBuilder) super.a(overrideWidth, overrideHeight);
	}

	@Override
	public a_2 a(b.b.a.n.c signature) {
		return (ImageRequestBuilder) super.a(signature);
	}

	@Override
	public a_2 a(b.b.a.n.d option, Object value) {
		return (ImageRequestBuilder) super.a(option, value);
	}

	@Override
	public a_2 a(Class resourceClass) {
		return (ImageRequestBuilder) super.a(resourceClass);
	}

	@Override
	public a_2 a(DownsampleStrategy downsampleStrategy) {
		return (ImageRequestBuilder) super.a(downsampleStrategy);
	}

	@Override
	public i a(Object model) {
		// Passes the model to b(model) and returns this builder itself, not any result from b.
		b(model);
		return this;
	}

	@Override
	public i a(String model) {
		b(model);
		return this;
	}

	@Override
	public i a_5(a_2 options) {
		return (ImageRequestBuilder) super.a_5(options);
	}

	@Override
	public a_2 a(a_2 other) {
		// Routed to super.a_5 rather than super.a, so both method names share one implementation.
		return (ImageRequestBuilder) super.a_5(other);
	}

	@Override
	public i a(b.b.a.r.d targetListener) {
		// Returns this rather than the super result.
		super.a(targetListener);
		return this;
	}

	@Override
	public a_2 a(h transformation) {
		// Like ImageOptions.a(h), this uses a(transformation, true) rather than super.
		return (ImageRequestBuilder) a(transformation, true);
	}

}
