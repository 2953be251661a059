// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks for runtime permissions through
// the system from a headless fragment and reports whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted, asking for the missing ones first. */
    public Observable<Boolean> request(String... permissions) {
        // Unlike RxPermissions, which waits for a subscriber before it checks or asks, this stub
        // checks and asks the system as soon as request is called, whether or not the result is
        // ever subscribed to.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) return Observable.just(true);
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.ask(missing.toArray(new String[0]));
    }

    public static class RequestFragment extends Fragment {
        private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<>();
        private int nextCode = 1;

        Observable<Boolean> ask(String[] permissions) {
            AsyncSubject<Boolean> result = AsyncSubject.create();
            pending.put(nextCode, result);
            requestPermissions(permissions, nextCode++);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> result = pending.remove(requestCode);
            if (result == null) return;
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            result.onNext(all);
            result.onComplete();
        }
    }
}
