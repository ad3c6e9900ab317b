/*
 * Builds the storage paths of the picture vault and removes stored items. On Android Q and later,
 * paths sit under the app's own external files directory. Earlier versions use the shared external
 * storage root. Secret albums live as subfolders of ".secret". createSecretDir places a ".nomedia"
 * file in each subfolder, and getSecretFilePath rebuilds the same folder path, so files written
 * there can be found again.
 */
package app.secret.store;

import android.os.Build;
import android.os.Environment;

import b.c.d.a.db.MediaMover;

import com.velmerex.picture.coffer.App;

import java.io.File;
import java.io.IOException;

/***
 * 秘密相册文件工具.
 */
public class SecretFiles {

	/**
	 * 获取图片目录下的文件路径.
	 *
	 * @param fileName 图片文件名.
	 * @return 文件路径名.
	 */
	public static String getPicturePath(String fileName) {
		File file = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Q and later use the app-specific Pictures folder, which needs no storage permission.
			// Earlier versions use the shared Pictures folder.
			file = new File(App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
		} else {
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures", fileName);
		}

		return file.getAbsolutePath();
	}

	public static String getSecretPath(String fileName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			File file = new File(App.instance.getExternalFilesDir(null), ".secret" + File.separator + fileName);
			return file.getAbsolutePath();
		} else {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".secret" + File.separator + fileName;
		}
	}

	/**
	 * 创建秘密目录及其中的 .nomedia 文件.
	 *
	 * @param fileName 目录名.
	 */
	public void createSecretDir(String fileName) {
		File file = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			file = new File(App.instance.getExternalFilesDir(null), ".secret" + File.separator + fileName);
		} else {
			// Resolves to the same folder as getSecretPath(fileName), so paths from
			// getSecretFilePath point inside it.
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".secret", fileName);
		}

		if (!file.exists()) {
			// mkdirs also creates the ".secret" parent on first use. Its result is not checked, so
			// a failure only shows up when the .nomedia file cannot be made.
			file.mkdirs();
		}

		File noMediaFile = new File(file, ".nomedia");
		if (!noMediaFile.exists()) {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 获取秘密相册文件路径.
	 *
	 * @param dir 秘密相册子目录名.
	 * @param fileName 图片文件名.
	 * @return 文件路径名.
	 */
	public static String getSecretFilePath(String dir, String fileName) {
		// Below Q, getSecretFilePath("a", "b.jpg") gives <external root>/.secret/a/b.jpg.
		return getSecretPath(dir) + File.separator + fileName;
	}

	/**
	 * 删除秘密相册文件.
	 *
	 * @param dir 秘密相册子目录名.
	 * @param fileName 图片文件名.
	 */
	public static void deleteSecretFile(String dir, String albumId, String fileName, String fileId) {
		File file = new File(getSecretFilePath(dir, fileName));
		file.delete();

		// The result of File.delete is not checked, so deleteEncrypted runs with albumId and
		// fileId even if the file was already gone or could not be removed.
		MediaMover.getInstance().deleteEncrypted(App.instance, albumId, fileId);
	}



	public SecretFiles(DeleteFileFilter filter) {
	}

	public static class Holder {
		/**
		 * Shared instance, created when Holder is first used.
		 */
		public static SecretFiles instance = new SecretFiles(null);
	}

}
