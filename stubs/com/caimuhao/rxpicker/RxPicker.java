// Stand-in for RxPicker (com.caimuhao.rxpicker): gets images from the system's camera or picker
// (ACTION_IMAGE_CAPTURE / ACTION_GET_CONTENT image/*) through a headless fragment, copies them to
// the app's cache folder and emits them once; nothing is emitted when the user cancels.
package com.caimuhao.rxpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caimuhao.rxpicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runs one pick per start: a headless fragment, added once under TAG and then reused, sends a
 * camera or image-content intent, copies each result into the cache folder and publishes the paths
 * on a fresh subject. Unlike RxPicker, no picker screen of its own is shown; the system camera or
 * content picker is used.
 */
public class RxPicker {
    private static final String TAG = "RxPicker";
    private boolean single = true, camera;
    private int maxCount = 1;

    public static RxPicker of() {
        return new RxPicker();
    }

    /** true allows one image only; false lets the picker return up to the limit's maximum. */
    public RxPicker single(boolean single) {
        this.single = single;
        return this;
    }

    /** true takes a photo with the camera instead of choosing from the gallery. */
    public RxPicker camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    /**
     * minValue is ignored in this stub, while RxPicker keeps it as the least number of images to
     * select.
     */
    public RxPicker limit(int minValue, int maxValue) {
        maxCount = maxValue;
        return this;
    }

    public Observable<List<ImageItem>> start(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.pick(this);
    }

    public static class PickFragment extends Fragment {
        private RxPicker picker;
        private PublishSubject<List<ImageItem>> result;

        Observable<List<ImageItem>> pick(RxPicker picker) {
            this.picker = picker;
            result = PublishSubject.create();
            Intent intent = picker.camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !picker.single && picker.maxCount > 1);
            startActivityForResult(intent, 1);
            return result;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                result.onComplete();
                return;
            }
            List<ImageItem> items = new ArrayList<>();
            try {
                if (picker.camera) {
                    // Without an output file the camera returns its photo as a bitmap extra.
                    File file = newFile();
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    items.add(new ImageItem(file.getPath()));
                } else {
                    List<Uri> uris = new ArrayList<>();
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                    for (Uri uri : uris.subList(0, Math.min(uris.size(), picker.single ? 1 : picker.maxCount))) {
                        File file = newFile();
                        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                        items.add(new ImageItem(file.getPath()));
                    }
                }
            } catch (IOException e) {
                result.onError(e);
                return;
            }
            result.onNext(items);
            result.onComplete();
        }

        private File newFile() {
            return new File(requireContext().getCacheDir(), "rxpicker_" + System.nanoTime() + ".jpg");
        }
    }
}
