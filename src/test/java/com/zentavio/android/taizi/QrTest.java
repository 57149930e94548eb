/*
 * Checks that the QR module renders text as a 500x500 QR image and inserts it into the MediaStore
 * gallery with the title as display name. It also checks that a media scan is broadcast for the
 * saved file, and that no scan is sent when the gallery gives no file.
 */
package com.zentavio.android.taizi;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zentavio.android.taizi.modules.RnSaveQrModule;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QrTest extends ModuleTestBase {

  @Test
  public void savesTheQrCodeOfTheTextIntoTheGalleryAndScansItsFile() throws Exception {
    RnSaveQrModule qr = module("TZQRCode");
    qr.saveQrCode("https://shop.example/1", "Shop", "My shop");
    qr.saveQRForString("hello");

    // Ordered by _ID so that rows come back in insert order, with the saveQrCode image first.
    Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null,
        MediaStore.Images.Media._ID);
    assertEquals(2, rows.getCount());
    rows.moveToFirst();
    assertEquals("Shop.jpg", rows.getString(0));
    // DATA holds the saved file's path, which is read back here to prove the pixels form a
    // readable code.
    Bitmap image = BitmapFactory.decodeFile(rows.getString(1));
    assertEquals(500, image.getWidth());
    assertEquals(500, image.getHeight());
    // 500 * 500 = 250,000 ARGB pixels, handed to ZXing row by row with a stride of 500.
    int[] pixels = new int[500 * 500];
    image.getPixels(pixels, 0, 500, 0, 0, 500, 500);
    assertEquals("https://shop.example/1", new QRCodeReader().decode(
        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)))).getText());
    Intent scan = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(Uri.fromFile(new File(rows.getString(1))), scan.getData());
    rows.moveToNext();
    // saveQRForString takes no title, so its display name comes from the module itself.
    assertEquals("sbx.jpg", rows.getString(0));
    rows.close();
  }

  @Test
  public void sendsNoScanWhenTheGalleryGivesNoFile() {
    // Registers no provider for MediaStore's authority. The insert is still recorded, but no saved
    // file comes back, and the module must then skip the scan broadcast.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);

    this.<RnSaveQrModule>module("TZQRCode").saveQRForString("hello");

    assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
  }
}
