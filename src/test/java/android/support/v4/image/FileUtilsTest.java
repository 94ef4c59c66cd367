/*
 * Checks the FileUtils helpers in one Robolectric run: directory clearing, temp file creation,
 * size formatting, MD5 keys, bitmap byte counts, usable space, and the choice between the external
 * and internal cache. The storage state is switched to unmounted only at the end, after every
 * assert that needs the default mounted state.
 */
package android.support.v4.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.image.util.FileUtils;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void fileHelpers() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File tree = new File(context.getCacheDir(), "tree");
		new File(tree, "sub").mkdirs();
		assertTrue(new File(tree, "sub/a.txt").createNewFile());
		assertTrue(new File(tree, "b.txt").createNewFile());
		// clearDirectory deletes the contents, including nested ones, but keeps the directory
		// itself.
		FileUtils.clearDirectory(tree);
		assertTrue(tree.isDirectory());
		assertEquals(0, tree.list().length);
		File plain = new File(tree, "plain");
		plain.createNewFile();
		// Passing a plain file instead of a directory makes clearDirectory throw IOException.
		assertThrows(IOException.class, () -> FileUtils.clearDirectory(plain));

		assertTrue(FileUtils.createTempFile(context, "t.tmp").createNewFile());
		// The second call with the same name gives a File that does not exist, even though the
		// first one was created.
		assertFalse(FileUtils.createTempFile(context, "t.tmp").exists());

		// 1023 bytes shows as 0K, 1536 bytes is 1.5 KB, 5242880 bytes is 5 MB, and 100 MB gives
		// "unknown".
		assertEquals("0K", FileUtils.formatFileSize(context, 1023));
		assertEquals("1.50K", FileUtils.formatFileSize(context, 1536));
		assertEquals("5.00M", FileUtils.formatFileSize(context, 5242880));
		assertEquals("unknown", FileUtils.formatFileSize(context, 100L * 1024 * 1024));

		assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils.hashMd5Key("abc"));
		assertEquals("", FileUtils.hashMd5Key(null));
		// ARGB_8888 takes 4 bytes per pixel, so 100 x 50 x 4 = 20000.
		assertEquals(20000, FileUtils.getBitmapSize(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));

		File fresh = new File(context.getCacheDir(), "space");
		// getUsableSpace on a missing directory also creates that directory.
		assertTrue(FileUtils.getUsableSpace(fresh) > 0);
		assertTrue(fresh.isDirectory());

		assertTrue(FileUtils.isSDCardWriteAble());
		assertEquals(context.getExternalCacheDir(), FileUtils.getExternalCacheDir(context));
		// External storage that is unmounted and removable counts as not writable, and the
		// external cache then falls back to the internal cache dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		assertFalse(FileUtils.isSDCardWriteAble());
		assertEquals(context.getCacheDir(), FileUtils.getExternalCacheDir(context));
	}
}
