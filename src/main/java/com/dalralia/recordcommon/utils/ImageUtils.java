/*
 * Static helpers for share images: rendering a View into a white-backed bitmap, writing a bitmap
 * as a JPEG at quality 90 into an images folder under the cache directory, and opening the system
 * share chooser with one image file and a text. saveBmp2Gallery returns the absolute path, or null
 * when opening or writing the file throws an IOException. Nothing is kept between calls.
 */
package com.dalralia.recordcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把界面画成图片、保存图片、分享图片
 */
public class ImageUtils {

    /**
     * 把一个 View 画成 Bitmap。还没有摆放过的 View 先按屏幕宽度测量和摆放。
     */
    public static Bitmap loadBitmapFromView(View view) {
        // A view that has never been laid out reports zero size, so it is measured at exactly the
        // screen width with unbounded height and laid out at the origin; this gives it its full
        // content height. A view that already has a size is drawn at that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill is painted before the view, so transparent parts come out white; JPEG
        // keeps no transparency.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片存成 JPEG 文件（应用缓存目录下的 images/fileName.jpg），返回文件路径，失败返回 null。
     * notifyGallery 为 true 时通知系统图库扫描该文件。
     */
    public static String saveBmp2Gallery(Context context, Bitmap bitmap, String fileName, boolean notifyGallery) {
        File dir = new File(context.getCacheDir(), "images");
        // The result of mkdirs is ignored; if the folder still cannot be made, opening the stream
        // throws and the method returns null.
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (notifyGallery) {
            // The broadcast is sent only after the file has been written and closed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }

    /**
     * 用系统分享发送一张图片和一段文字
     */
    public static void shareSingleImageAndText(Context context, String content, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The image is passed as a file URI built from imagePath, and the text goes into
        // EXTRA_TEXT as well as the extra below.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // 微信朋友圈读取的文字
        intent.putExtra("Kdescription", content);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
