package com.app.driver.School;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.app.driver.BaseActivity;
import com.app.driver.util.PictureActivityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen that takes a picture from the camera or the gallery. The subclass reads the result in
 * its own onActivityResult: a photo as captureFile, a gallery pick as the Intent's data, with
 * captureFile then null.
 */
public abstract class BasePhotoActivity extends BaseActivity {
    protected static final int REQUEST_CAMERA = 0x2001;

    /** The camera's output, or null after a gallery pick. */
    protected File captureFile;

    /** Opens the subclass's own picture source; false when it has none. */
    protected abstract boolean openPhotoProvider();

    /** Offers the camera or the gallery and starts the one chosen for a result. */
    protected void openPhotoDefaultProvider() {
        new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    captureFile = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                    Uri output = FileProvider.getUriForFile(BasePhotoActivity.this, getPackageName() + ".fileprovider", captureFile);
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
                } else {
                    captureFile = null;
                    PictureActivityUtil.doPickPhotoAction(BasePhotoActivity.this);
                }
            }
        }).show();
    }

    /** A file holding the picture at uri: its own for a file uri, else a copy in the cache. */
    protected String getPath(Uri uri) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        File copy = new File(getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copy.getPath();
    }

    protected Bitmap file2Bitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    protected void saveBitmap(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
