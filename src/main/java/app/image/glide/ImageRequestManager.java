/*
 * Glide request manager whose as() builds ImageRequestBuilder. asBitmap, asDrawable, asGif and
 * load(String) reach as() inside Glide, so they return that type and their casts hold.
 * setRequestOptions keeps the manager's default options in the ImageOptions type.
 */
package app.image.glide;

import android.content.Context;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

	public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	/**
	 * glide and context are the fields RequestManager keeps from its constructor, and passing this
	 * ties each builder to this manager.
	 */
	@Override
	public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
		return new ImageRequestBuilder<>(glide, this, resourceClass, context);
	}

	@Override
	public ImageRequestBuilder<Bitmap> asBitmap() {
		return (ImageRequestBuilder) super.asBitmap();
	}

	@Override
	public ImageRequestBuilder<Drawable> asDrawable() {
		return (ImageRequestBuilder) super.asDrawable();
	}

	@Override
	public ImageRequestBuilder<GifDrawable> asGif() {
		return (ImageRequestBuilder) super.asGif();
	}

	@Override
	public ImageRequestBuilder<Drawable> load(String model) {
		return (ImageRequestBuilder) super.load(model);
	}

	@Override
	public void setRequestOptions(RequestOptions requestOptions) {
		// Options of another type are first merged into a new ImageOptions, so super only ever
		// receives ImageOptions.
		if (requestOptions instanceof ImageOptions) {
			super.setRequestOptions(requestOptions);
		} else {
			// apply copies every value set in the given options onto a fresh ImageOptions, so the
			// defaults stay the same and only their type changes.
			super.setRequestOptions(new ImageOptions().apply(requestOptions));
		}
	}

}
