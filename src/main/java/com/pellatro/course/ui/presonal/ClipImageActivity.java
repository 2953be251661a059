/*
 * Lets the user move and scale an image, taken from the launching Intent's data URI, inside a clip
 * view, then crops it. Confirming writes the crop as a JPEG in the app's cache directory and
 * finishes with RESULT_OK and that file's URI. Cancelling finishes without setting a result.
 */
package com.pellatro.course.ui.presonal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;
import com.pellatro.course.view.image.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.clipViewLayout1)
    ClipViewLayout clipViewLayout1;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.bt_ok)
    TextView btOk;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        tv_title.setText("移动和缩放");

    }

    @Override
    protected void onResume() {
        super.onResume();

        clipViewLayout1.setVisibility(View.VISIBLE);
        // Runs on every resume, so the image is loaded from the intent again each time the screen
        // returns.
        clipViewLayout1.setImageSrc(getIntent().getData());

    }

    @OnClick({R.id.btn_cancel, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                generateUriAndReturn();
                break;
        }
    }

    private void generateUriAndReturn() {
        // 调用返回剪切图
        Bitmap zoomedCropBitmap = clipViewLayout1.clip();
        // With no cropped bitmap the screen stays open and no result is set.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        // The millisecond timestamp gives each crop its own file name, such as
        // cropped_<millis>.jpg.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "cropped_"+System.currentTimeMillis()+".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // Written as JPEG at quality 90 out of 100.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                // An open failure is only logged, and the steps below still run.
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            // The caller reads the cropped file's URI from the result Intent's data.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
