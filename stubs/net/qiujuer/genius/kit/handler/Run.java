// Stand-in for the Genius kit's (net.qiujuer.genius) Run: hands work to the main thread.
package net.qiujuer.genius.kit.handler;

import android.os.Handler;
import android.os.Looper;

import net.qiujuer.genius.kit.handler.runable.Action;

public final class Run {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private Run() {
    }

    /** Queues the action on the main thread and returns without waiting for it. */
    public static void onUiAsync(Action action) {
        UI.post(action::call);
    }
}
