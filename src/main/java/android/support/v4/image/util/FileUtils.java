/*
 * Helpers for caching on disk and in memory: they pick a cache directory on external or internal
 * storage, build cache and temp file paths in it, and measure free space, bitmap sizes and file
 * sizes. They also clear directories and turn keys into MD5 hex names. The storage checks build on
 * each other: isExternalStorageRemovable feeds isSDCardWriteAble, which getExternalCacheDir uses
 * to choose where createCacheFile puts its files.
 */
package android.support.v4.image.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * 文件管理工具
 */
public class FileUtils {
	public static final Charset UTF_8 = Charset.forName("UTF-8");
	public static final Charset US_ASCII = Charset.forName("US-ASCII");
	public static final Charset ISO_8859 = Charset.forName("ISO-8859-1");

	/**
	 * 清除文件夹
	 * 
	 * @param directory
	 * @throws IOException
	 */
	public static void clearDirectory(File directory) throws IOException {
		// listFiles returns null for a path that is not a readable directory, so that case throws
		// an exception instead of passing silently.
		File[] files = directory.listFiles();// 文件
		if (files == null) {
			throw new IOException("not a readable directory: " + directory);
		}
		for (File file : files) {
			// Children are emptied first because a directory that still has files cannot be
			// deleted; the given directory itself is kept.
			if (file.isDirectory()) {
				clearDirectory(file);
			}
			if (!file.delete()) {
				throw new IOException("failed to delete file: " + file);
			}
		}
	}

	/**
	 * 创建缓存文件
	 * 
	 * @param context
	 * @param cacheName
	 * @return
	 */
	public static File createCacheFile(Context context, String cacheName) {
		File CACHE_DIR = getExternalCacheDir(context);
		// Only builds the path; neither the file nor the directory is created here.
		String cacheFilePath = CACHE_DIR.getPath() + File.separator + cacheName;
		return new File(cacheFilePath);
	}

	/**
	 * 创建无重复(临时)文件
	 * 
	 * @param ctx
	 * @param fileName
	 *            如果此文件存在,将会删除
	 * @return 新文件
	 */
	public static File createTempFile(Context ctx, String fileName) {
		String dir = ctx.getCacheDir().getPath();
		File x = new File(dir + File.separator + fileName);
		if (x.exists()) {
			// The old file is deleted but not recreated, so the caller gets an unused path under
			// the internal cache directory.
			x.delete();
		}
		return x;
	}

	/**
	 * 格式化后文件大小
	 * 
	 * @param context
	 * @param size
	 * @return
	 */
	public static String formatFileSize(Context context, long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		// Sizes under 1024 bytes show as 0K, and sizes of 100 MB or more show as unknown; for
		// example, 1536 bytes gives 1.50K and 1048576 bytes gives 1.00M.
		if (size < 1024) {
			return "0K";
		} else if (size < 1024 * 1024) {
			return df.format((double) size / 1024) + "K";
		} else if (size < 100 * 1024 * 1024) {
			return df.format((double) size / (1024 * 1024)) + "M";
		} else {
			return "unknown";
		}
	}

	/**
	 * 获取位图bitmap的大小
	 * 
	 * @param bitmap
	 * @return
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		// Bytes per row times the number of rows gives the memory that the pixel data uses.
		return bitmap.getRowBytes()
				* bitmap.getHeight();
	}

	/**
	 * 获取保存文件的地址
	 * 
	 * @param context
	 * @return
	 */
	public static File getExternalCacheDir(Context context) {
		File dir = null;
		if (isSDCardWriteAble()) {
			// On Android 2.2 and older, or when the API returns null, the path is built by hand
			// under the external storage root; it is not created here.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				dir = context.getExternalCacheDir();
			}
			if (dir == null) {
				final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
				dir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
			}
		} else {
			dir = context.getCacheDir();
		}
		return dir;
	}

	/**
	 * 取得应用可用内存上限(MB)
	 * 
	 * @param context
	 * @return
	 */
	public static int getMemerySize(Context context) {
		ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		// The memory class is the app's heap limit in megabytes.
		return manager.getMemoryClass();
	}

	/**
	 * 获取sd卡可用空间大小
	 */
	public static long getUsableSpace(File path) {
		if (!path.exists())
			path.mkdirs();// 不存在则创建
		long ret = 0;
		// getUsableSpace exists from API 9 on; a result of 0 falls through to StatFs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			ret = path.getUsableSpace();
		}
		if (ret > 0) {
			return ret;
		}
		long defaultSize = 1024 * 1024 * 16;
		try {
			StatFs stats = new StatFs(path.getPath());
			int blockSize = stats.getBlockSize();
			long availableBlocks = stats.getAvailableBlocks();
			// availableBlocks is a long, so the product uses long arithmetic and does not overflow
			// an int. If StatFs fails, 16 MB is assumed.
			ret = availableBlocks * blockSize;
		} catch (Exception e) {
			ret = defaultSize;
		}
		return ret;
	}

	/**
	 * Hash a string using md5. The result can be used as a key to your cache.
	 * 
	 * @param key
	 *            string to hash.
	 * @return hased string result.
	 */
	public static String hashMd5Key(String key) {
		if (key == null) {
			return "";
		}
		String cacheKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			byte[] bytes = mDigest.digest();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(0xFF & bytes[i]);
				// Each byte becomes two lowercase hex digits with zero padding, giving 32
				// characters in all; for example, byte 0x0A yields 0a.
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			cacheKey = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Without MD5, the decimal hashCode is used instead; it is shorter and collides more
			// easily.
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	/**
	 * Checks if external storage is removable.
	 * 
	 * @return true if removable, false otherwise.
	 */
	public static boolean isExternalStorageRemovable() {
		// Before API 9, external storage is assumed to be removable.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ? Environment.isExternalStorageRemovable() : true;
	}

	/**
	 * 判断是否安装手机sd卡
	 * 
	 * @return
	 */
	public static boolean isSDCardWriteAble() {
		// Storage that is not removable counts as writable even when it is not reported as
		// mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable();
	}
}
