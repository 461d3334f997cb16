package com.lorlebex.antivirus.ui.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class LockCameraPictureCallback
  implements Camera.PictureCallback
{
  final LockCameraActivity activity;
  
  LockCameraPictureCallback(LockCameraActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPictureTaken(byte[] data, Camera camera)
  {
    Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);
    Matrix matrix = new Matrix();
    // preRotate is applied to the pixels before preScale. So 1600x1200 rotates to 1200x1600, then
    // scales by 0.75 to 900x1200.
    matrix.preScale(0.75F, 0.75F);
    matrix.preRotate(270.0F);
    Bitmap scaled = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    Calendar calendar = Calendar.getInstance();
    // The name has one-second resolution, so two photos taken in the same second share a file
    // name.
    String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime()) + ".jpg";
    File photoFile = new File(this.activity.getPhotoDirectory(), fileName);
    try
    {
      FileOutputStream out = new FileOutputStream(photoFile);
      scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The camera is released and set to null here, so LockCameraHandler skips its own release;
    // a screen destroyed meanwhile has released it already.
    if (this.activity.camera != null) {
      this.activity.camera.stopPreview();
      this.activity.camera.release();
      this.activity.camera = null;
    }
    String strPath = this.activity.saveIntruderPhoto(scaled, fileName);
    if (!strPath.equals("")) {
      this.activity.notifyIntruder(strPath);
    }
  }
}
