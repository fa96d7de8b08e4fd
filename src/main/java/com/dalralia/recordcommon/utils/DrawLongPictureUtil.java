/*
 * Builds one tall share image from an Info: each image path is decoded and scaled to the screen
 * width with its aspect ratio kept, the text is wrapped with 15 dp padding above them, and
 * everything is painted onto one white bitmap. The result is written through
 * ImageUtils.saveBmp2Gallery, and the listener gets the file path or onFail. setData and
 * setListener must both be called before startDraw, which reads info and listener without null
 * checks. All work runs on the calling thread.
 */
package com.dalralia.recordcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 Info 的文字和图片从上到下拼成一张长图（按屏幕宽度），存到应用缓存目录，通过 Listener 返回路径。
 */
public class DrawLongPictureUtil {

    public interface Listener {
        void onSuccess(String path);

        void onFail();
    }

    private Context context;
    private Listener listener;
    private Info info;

    public DrawLongPictureUtil(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(Info info) {
        this.info = info;
    }

    /**
     * 画长图：顶部是文字，下面依次是各张图片（缩放到长图宽度）
     */
    public void startDraw() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int padding = UIUtil.getInstances().dp2px(context, 15);

        List<Bitmap> bitmaps = new ArrayList<>();
        int imagesHeight = 0;
        if (info.getImageList() != null) {
            for (String path : info.getImageList()) {
                // A null path or a file that cannot be decoded ends the whole draw through onFail
                // before anything is painted.
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    listener.onFail();
                    return;
                }
                bitmaps.add(bitmap);
                // Scaled height is height * width / imageWidth in integer math, multiplied first
                // to keep precision; a 1000x500 image on a 1080 px screen gives 500 * 1080 / 1000
                // = 540. The loop below uses the same formula, so the canvas height matches the
                // sum exactly.
                imagesHeight += bitmap.getHeight() * width / bitmap.getWidth();
            }
        }

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(UIUtil.getInstances().dp2px(context, 16));
        String content = info.getContent() == null ? "" : info.getContent();
        // Wraps the text to the screen width minus padding on both sides; null content becomes an
        // empty layout, which still reserves the top and bottom padding.
        StaticLayout textLayout = new StaticLayout(content, textPaint, width - padding * 2,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        int textHeight = textLayout.getHeight() + padding * 2;

        Bitmap longBitmap = Bitmap.createBitmap(width, textHeight + imagesHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(longBitmap);
        canvas.drawColor(Color.WHITE);
        // save and restore limit the padding shift to the text, so the images below are placed in
        // unshifted canvas coordinates starting at textHeight.
        canvas.save();
        canvas.translate(padding, padding);
        textLayout.draw(canvas);
        canvas.restore();

        int top = textHeight;
        for (Bitmap bitmap : bitmaps) {
            int height = bitmap.getHeight() * width / bitmap.getWidth();
            // A null source rect stretches the whole bitmap into the destination row, which fills
            // the full width.
            canvas.drawBitmap(bitmap, null, new Rect(0, top, width, top + height), null);
            top += height;
        }

        // The timestamp keeps each file name distinct, and false skips the media scanner
        // broadcast.
        String path = ImageUtils.saveBmp2Gallery(context, longBitmap, "long_" + System.currentTimeMillis(), false);
        if (path == null) {
            listener.onFail();
            return;
        }
        listener.onSuccess(path);
    }
}
