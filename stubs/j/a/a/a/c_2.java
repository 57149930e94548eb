// Stand-in for the QR code encoder library (not served here); the encoding is done by zxing.
package j.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class c_2 {
  private final String text;
  private int width;
  private int height;

  private c_2(String text) {
    this.text = text;
  }

  /** An encoder for the text. */
  public static c_2 c(String text) {
    return new c_2(text);
  }

  /** Sets the size of the image in pixels. */
  public c_2 d(int width, int height) {
    this.width = width;
    this.height = height;
    return this;
  }

  /** The QR code as a bitmap, black on white, or null when the text can't be encoded. */
  public Bitmap b() {
    BitMatrix matrix;
    try {
      matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
          Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    } catch (WriterException e) {
      return null;
    }
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
      }
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
  }
}
