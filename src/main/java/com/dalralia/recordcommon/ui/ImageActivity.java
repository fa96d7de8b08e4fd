/*
 * Reads the title and image url from the intent. initData downloads the image with OkHttp on a new
 * thread, because network calls on the main thread are refused on Android. The decoded bitmap is
 * then handed back with runOnUiThread, since views may only be changed there, and a failed load
 * becomes a toast.
 */
package com.dalralia.recordcommon.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the share image at the "url" extra under the "Kdescription" title. The image is
 * downloaded on a worker thread and set on the UI thread.
 */
public class ImageActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.image_iv)
    ImageView image_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText(getIntent().getStringExtra("Kdescription"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        final String url = getIntent().getStringExtra("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // execute blocks this worker thread until the reply arrives.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // decodeStream returns null for bytes it cannot decode, so a non-image reply
                    // also ends in the failure toast.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    response.close();
                } catch (Exception e) {
                    // A bad url or a failed download leaves bitmap null.
                    e.printStackTrace();
                }
                // The anonymous Runnable can capture only a final local, so the result is copied
                // here.
                final Bitmap result = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result covers every failure above: bad url, network error or
                        // undecodable data.
                        if (result != null) {
                            image_iv.setImageBitmap(result);
                        } else {
                            showToast("图片加载失败");
                        }
                    }
                });
            }
        }).start();
    }
}
