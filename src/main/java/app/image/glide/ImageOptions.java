package app.image.glide;

import b.b.a.n.c;
import b.b.a.n.d;
import b.b.a.n.h;
import b.b.a.n.j.j;
import b.b.a.r.a_2;
import b.b.a.r.e;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override casts the super result to ImageOptions so chained calls keep this type; a result
 * of another type throws ClassCastException.
 */
public final class ImageOptions extends e implements Cloneable {

	@Override
	public a_2 a(h option) {
		// Unlike the other overrides, this calls the two-argument a(option, true) rather than
		// super.
		return (ImageOptions) a(option, true);
	}

	@Override
	public a_2 b(boolean flag) {
		return (ImageOptions) super.b(flag);
	}

	@Override
	public a_2 c() {
		return (ImageOptions) super.c();
	}

	@Override
	public a_2 clone() {
		return (ImageOptions) super.clone();
	}

	@Override
	public a_2 e() {
		// Sets t and returns this without calling super.e().
		t = true;
		return this;
	}

	@Override
	public a_2 f() {
		return (ImageOptions) super.f();
	}

	@Override
	public a_2 g() {
		return (ImageOptions) super.g();
	}

	@Override
	public a_2 h() {
		return (ImageOptions) super.h();
	}

	@Override
	public a_2 a(float sizeMultiplier) {
		return (ImageOptions) super.a(sizeMultiplier);
	}

	@Override
	public a_2 b(int errorId) {
		return (ImageOptions) super.b(errorId);
	}

	@Override
	public a_2 a(j diskCacheStrategy) {
		return (ImageOptions) super.a(diskCacheStrategy);
	}

	@Override
	public a_2 b() {
		return (ImageOptions) super.b();
	}

	@Override
	public a_2 a(Priority priority) {
		return (ImageOptions) super.a(priority);
	}

	@Override
	public a_2 a(int overrideWidth) {
		return (ImageOptions) super.a(overrideWidth);
	}

	@Override
	public a_2 a(boolean onlyRetrieveFromCache) {
		return (ImageOptions) super.a(onlyRetrieveFromCache);
	}

	@Override
	public a_2 a(int overrideWidth, int overrideHeight) {
		return (ImageOptions) super.a(overrideWidth, overrideHeight);
	}

	@Override
	public a_2 a(c signature) {
		return (ImageOptions) super.a(signature);
	}

	@Override
	public a_2 a(d option, Object value) {
		return (ImageOptions) super.a(option, value);
	}

	@Override
	public a_2 a(Class resourceClass) {
		return (ImageOptions) super.a(resourceClass);
	}

	@Override
	public a_2 a(DecodeFormat decodeFormat) {
		return (ImageOptions) super.a(decodeFormat);
	}

	@Override
	public a_2 a(DownsampleStrategy downsampleStrategy) {
		return (ImageOptions) super.a(downsampleStrategy);
	}

	@Override
	public ImageOptions a(a_2<?> other) {
		return (ImageOptions) super.a(other);
	}

	@Override
	public a_2 a() {
		return (ImageOptions) super.a();
	}

}
