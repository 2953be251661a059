// Stand-in for RxDownload3 (zlc.season.rxdownload3): downloads a mission's URL over OkHttp into
// its save path and remembers, per URL, the file that a finished download left.
package zlc.season.rxdownload3;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public final class RxDownload {
    public static final RxDownload INSTANCE = new RxDownload();
    private final OkHttpClient client = new OkHttpClient();

    private RxDownload() {
    }

    private static SharedPreferences records() {
        return Utils.getApp().getSharedPreferences("rxdownload3", Context.MODE_PRIVATE);
    }

    /** The file a finished download of url left; completes empty when there is none. */
    public Maybe<File> file(String url) {
        return Maybe.fromCallable(() -> {
            String path = records().getString(url, null);
            return path == null ? null : new File(path);
        });
    }

    /**
     * Downloads on subscription when autoStart (otherwise only the current state is given; a
     * file already in place is kept unless the mission overwrites): Downloading while bytes
     * arrive, then Succeed or Failed, then completion.
     */
    public Flowable<Status> create(Mission mission, boolean autoStart) {
        // This Flowable completes after one final status, and nothing can start a mission later.
        // In RxDownload3 the status stream stays open, and start() begins a mission created
        // without autoStart.
        return Flowable.create(emitter -> {
            File target = new File(mission.getSavePath(), mission.getSaveName());
            if (!autoStart || (!mission.isOverwrite() && target.exists())) {
                if (target.exists()) {
                    records().edit().putString(mission.getUrl(), target.getPath()).apply();
                    emitter.onNext(new Succeed(target.length(), target.length()));
                } else {
                    emitter.onNext(new Status(0, 0));
                }
                emitter.onComplete();
                return;
            }
            Call call = client.newCall(new Request.Builder().url(mission.getUrl()).build());
            emitter.setCancellable(call::cancel);
            long done = 0, total = -1;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                ResponseBody body = response.body();
                total = body.contentLength();
                target.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        emitter.onNext(new Downloading(done, total));
                    }
                }
                records().edit().putString(mission.getUrl(), target.getPath()).apply();
                emitter.onNext(new Succeed(done, done));
            } catch (IOException e) {
                target.delete();
                emitter.onNext(new Failed(done, total));
            }
            emitter.onComplete();
        }, BackpressureStrategy.LATEST);
    }

    /** Forgets the download of url, and with deleteFile also removes its file. */
    public void delete(String url, boolean deleteFile) {
        String path = records().getString(url, null);
        records().edit().remove(url).apply();
        if (deleteFile && path != null) new File(path).delete();
    }
}
