package app.image.glide;

import android.content.Context;

import b.b.a.c;
import b.b.a.i;
import b.b.a.j;
import b.b.a.o.h;
import b.b.a.o.m;
import b.b.a.r.e;

public class ImageRequestManager extends j {

	public ImageRequestManager(c glide, h lifecycle, m treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public i a(Class resourceClass) {
		// Every builder this manager creates is an ImageRequestBuilder, and the casts below rely
		// on that.
		return new ImageRequestBuilder<>(a, this, resourceClass, b_4);
	}

	@Override
	public i b() {
		return (ImageRequestBuilder) super.b();
	}

	@Override
	public i c() {
		return (ImageRequestBuilder) super.c();
	}

	@Override
	public i d() {
		return (ImageRequestBuilder) super.d();
	}

	@Override
	public i a(String model) {
		return (ImageRequestBuilder) super.a(model);
	}

	@Override
	public void a(e requestOptions) {
		// Options of another type are first merged into a new ImageOptions, so super.a only ever
		// receives ImageOptions.
		if (requestOptions instanceof ImageOptions) {
			super.a(requestOptions);
		} else {
			super.a(new ImageOptions().a(requestOptions));
		}
	}

}
