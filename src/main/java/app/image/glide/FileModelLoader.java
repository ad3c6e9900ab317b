package app.image.glide;

import a.u.b0;

import app.photo.vault.core.media.AlbumMediaItem;

import b.b.a.n.c;
import b.b.a.n.e;
import b.b.a.n.i.d;
import b.b.a.n.k.n;
import b.b.a.n.k.o;
import b.b.a.n.k.r;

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
public class FileModelLoader implements n<AlbumMediaItem, InputStream> {

	@Override
	public n.a_2<InputStream> a(AlbumMediaItem model, int width, int height, e options) {

		// The key and the fetcher wrap the same model object.
		return new n.a_2 <InputStream>(new FileModelKey(model), new FileStreamFetcher(model));
	}

	@Override
	public boolean a(AlbumMediaItem model) {
		// Every AlbumMediaItem is accepted by this loader.
		return true;
	}

	public static class FileModelKey implements c {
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
		public void a(MessageDigest messageDigest) {
			// Items that share a path produce the same digest; a null path throws here.
			messageDigest.update(model.path.getBytes(c.a_4));
		}

	}

	public static class FileStreamFetcher implements d<InputStream> {
		public AlbumMediaItem model;
		public boolean cancelled;
		public InputStream data = null;

		public FileStreamFetcher(AlbumMediaItem model) {
			this.model = model;
		}

		@Override
		public void a(Priority priority, d.a_2<? super InputStream> callback) {
			InputStream is = null;
			try {
				// The flag is checked only before the file is opened, so a cancel during the read
				// has no effect.
				if (!cancelled) {
					is = new FileInputStream(model.path);

					// the whole file is read and converted by b0.a before it is handed over
					byte[] bs = new byte[is.available()];
					is.read(bs);

					data = new ByteArrayInputStream(b0.a(bs));
				}
			} catch (FileNotFoundException e) {
				callback.a(e);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The file stream is closed on every path; only the converted copy in data stays
				// open until b().
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs on every path; after a cancel or a failed read, data is still null.
			callback.a(data);
		}

		@Override
		public void b() {
			// Closes only the converted stream, because a() has already closed the file stream.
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
		public Class<InputStream> a() {
			return InputStream.class;
		}

		@Override
		public DataSource c() {
			return DataSource.REMOTE;
		}

	}

	public static class FileLoaderFactory implements o<AlbumMediaItem, InputStream> {
		@Override
		public n<AlbumMediaItem, InputStream> a(r multiFactory) {
			return new FileModelLoader();
		}
	}

}
