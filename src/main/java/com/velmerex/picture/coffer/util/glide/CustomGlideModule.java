/*
 * Configures Glide for the whole app. It sets RGB_565 as the preferred decode format, turns off
 * manifest module parsing and registers a FileModelLoader factory, so an AlbumMediaItem can be
 * loaded as an InputStream.
 */
package com.velmerex.picture.coffer.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import app.image.glide.FileModelLoader;
import b.c.d.a.bean.AlbumMediaItem;

import java.io.InputStream;

@com.bumptech.glide.annotation.GlideModule
public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so decoded bitmaps take about
        // half the memory. PREFER is a hint, not a guarantee.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        FileModelLoader.FileLoaderFactory factory = new FileModelLoader.FileLoaderFactory();
        // append adds this loader after those already registered for the AlbumMediaItem to
        // InputStream pair rather than ahead of them.
        registry.append(AlbumMediaItem.class, InputStream.class, factory);
    }
}
