/*
 * As a File.listFiles filter, it removes each entry and leaves the returned array empty.
 */
package app.secret.store;

import java.io.File;
import java.io.FileFilter;

// 删除遍历到的每个文件, 不接受任何文件.
final public class DeleteFileFilter implements FileFilter {
	@Override
	public boolean accept(File pathname) {
		pathname.delete();
		return false;
	}
}
