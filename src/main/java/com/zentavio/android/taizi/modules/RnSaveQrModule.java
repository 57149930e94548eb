/*
 * Turns a string into a bitmap through c_2, inserts it into the system image store and then asks
 * the media scanner to index the stored file. Both public methods follow the same steps and differ
 * only in the title and description given to the image: saveQRForString uses the fixed title sbx
 * with the string itself as the description. noticeGallery resolves the content URI returned by
 * the insert to a file path before broadcasting the scan request.
 */
package com.zentavio.android.taizi.modules;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import j.a.a.a.c_2;

import java.io.File;

public class RnSaveQrModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "TZQRCode";

    public RnSaveQrModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private void noticeGallery(String imageUri) {
        //Notice gallery client to scan the appointed media file.
        if (imageUri == null) {
            return;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        //get file real path
        ContentResolver contentResolver = getReactApplicationContext().getContentResolver();

        // Queries the DATA column of the new image to get its file path, because the scan intent
        // here is built from a file URI rather than the content URI.
        Cursor cursor = contentResolver.query(Uri.parse(imageUri), proj, null, null, null);
        if (cursor == null) {
            return;
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        // The cursor is closed once the path has been read, before the broadcast is sent.
        cursor.close();

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        scanIntent.setData(contentUri);
        getReactApplicationContext().sendBroadcast(scanIntent);
    }

    @ReactMethod
    public void saveQRForString(String string) {
        c_2 qrCodeEncoder = c_2.c(string);
        qrCodeEncoder.d(500, 500);
        Bitmap bitmap = qrCodeEncoder.b();

        // Insert bitmap into the system image gallery
        String imageUri = MediaStore.Images.Media.insertImage(getReactApplicationContext().getContentResolver(),bitmap,"sbx",string);
        noticeGallery(imageUri);
    }

    @ReactMethod
    public void saveQrCode(String string,String title,String description){
        c_2 qrCodeEncoder = c_2.c(string);
        qrCodeEncoder.d(500, 500);
        Bitmap bitmap = qrCodeEncoder.b();

        // Insert bitmap into the system image gallery
        String imageUri = MediaStore.Images.Media.insertImage(getReactApplicationContext().getContentResolver(),bitmap,title,description);
        noticeGallery(imageUri);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
