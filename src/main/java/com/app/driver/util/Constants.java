/*
 * Builds the app's storage folder paths under the external storage root and decodes image files
 * into Bitmaps. Every image folder nests under FILE_DIR, so changing it moves all of them.
 */
package com.app.driver.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

/**
 * Constants
 * 
 */
public class Constants {
	private static final String TAG = Constants.class.getSimpleName();
	// 文件存储根目录
	public static final String FILE_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/aiming/domain/";
	// 图片缓存文件夹
	public static final String IMAGE_FILE_DIR = FILE_DIR + "images/";
	// 图片下载目录
	public static final String IMAGE_DOWNLOAD_FILE_DIR = IMAGE_FILE_DIR
			+ "download/";
	// 拍照存储的图片目录
	public static final String CAMERA_PHOTO_FILE_DIR = IMAGE_FILE_DIR
			+ "camera/";
	// 裁剪后的图片存储目录
	public static final String CROP_PHOTO_FILE_DIR = IMAGE_FILE_DIR + "crop/";

	/**
	 * 获取加载到内存中的图片
	 */
	public static Bitmap getBitmapFromPath(String path) {
		// Stays null when decoding runs out of memory (the error is only logged) or when
		// BitmapFactory cannot decode the file, so callers must check for null.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Get the bitmap error.");
		}

		return bitmap;
	}
}
