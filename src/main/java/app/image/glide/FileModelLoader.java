package app.image.glide;

import a.u.Utils;

import b.c.d.a.bean.AlbumMediaItem;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Loads AlbumMediaItem files for Glide as streams, keyed by the item's path.
 */
public class FileModelLoader implements ModelLoader<AlbumMediaItem, InputStream> {

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(AlbumMediaItem model, int width, int height, Options options) {

		// The key and the fetcher wrap the same model object.
		return new ModelLoader.LoadData <InputStream>(new FileModelKey(model), new FileStreamFetcher(model));
	}

	@Override
	public boolean handles(AlbumMediaItem model) {
		// Every AlbumMediaItem is accepted by this loader.
		return true;
	}

	public static class FileModelKey implements Key {
		public AlbumMediaItem model;

		public FileModelKey(AlbumMediaItem model) {
			this.model = model;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			FileModelKey that = (FileModelKey) o;

			// Key equality and hashCode defer to AlbumMediaItem, while the digest below uses only
			// the path.
			return model != null ? model.equals(that.model) : that.model == null;

		}

		@Override
		public int hashCode() {
			return model != null ? model.hashCode() : 0;
		}

		@Override
		public void updateDiskCacheKey(MessageDigest messageDigest) {
			// Items that share a path produce the same digest; a null path throws here.
			messageDigest.update(model.encryptPath.getBytes(Key.CHARSET));
		}

	}

	public static class FileStreamFetcher implements DataFetcher<InputStream> {
		public AlbumMediaItem model;
		public boolean cancelled;
		public InputStream data = null;

		public FileStreamFetcher(AlbumMediaItem model) {
			this.model = model;
		}

		@Override
		public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
			InputStream is = null;
			try {
				// The flag is checked only before the file is opened, so a cancel during the read
				// has no effect.
				if (!cancelled) {
					is = new FileInputStream(model.encryptPath);

					// the whole file is read and converted by Utils.decode before it is handed over
					byte[] bs = new byte[is.available()];
					is.read(bs);

					data = new ByteArrayInputStream(Utils.decode(bs));
				}
			} catch (FileNotFoundException e) {
				callback.onLoadFailed(e);
				return;
			} catch (IOException e) {
				callback.onLoadFailed(e);
				return;
			} catch (Exception e) {
				callback.onLoadFailed(e);
				return;
			} finally {
				// The file stream is closed on every path; only the converted copy in data stays
				// open until cleanup().
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs after a read or a cancel, not after a failure; after a cancel, data is still null.
			callback.onDataReady(data);
		}

		@Override
		public void cleanup() {
			// Closes only the converted stream, because loadData() has already closed the file stream.
			if (data != null) {
				try {
					data.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void cancel() {
			cancelled = true;
		}

		@Override
		public Class<InputStream> getDataClass() {
			return InputStream.class;
		}

		@Override
		public DataSource getDataSource() {
			return DataSource.REMOTE;
		}

	}

	public static class FileLoaderFactory implements ModelLoaderFactory<AlbumMediaItem, InputStream> {
		@Override
		public ModelLoader<AlbumMediaItem, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new FileModelLoader();
		}

		@Override
		public void teardown() {
			// The loaders hold no shared resources, so there is nothing to release.
		}
	}

}
