package com.app.driver.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Picks a picture from the gallery for the activity's result.
 */
public class PictureActivityUtil {
	public static final int PICK_PHOTO = 0x3001;

	public static void doPickPhotoAction(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
	}
}
