// Stand-in for Tencent's interactive whiteboard (TEduBoardController of the TEduBoard SDK): a blank
// board whose render view is a plain white View. init() readies it and tells the callbacks on the main
// thread: onTEBInit, the undo/redo state of its (empty) local history, then onTEBHistroyDataSyncCompleted.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {
    private final View mRenderView;
    private final List<TEduBoardCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mInited;
    private int mGeneration;

    public static class TEduBoardInitParam {
        public int toolType;
        public boolean drawEnable = true;
        public int contentFitMode;
    }

    public interface TEduBoardCallback {
        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);
    }

    public TEduBoardController(Context context) {
        mRenderView = new View(context);
        mRenderView.setBackgroundColor(Color.WHITE);
    }

    public View getBoardRenderView() {
        return mRenderView;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void removeCallback(TEduBoardCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Readies the board; a board already ready stays as it is. */
    public void init(TEduBoardInitParam param) {
        if (mInited) return;
        mInited = true;
        int generation = ++mGeneration;
        mRenderView.setEnabled(param.drawEnable);
        mHandler.post(() -> {
            if (generation != mGeneration) return;
            for (TEduBoardCallback cb : mCallbacks) {
                cb.onTEBInit();
                cb.onTEBUndoStatusChanged(false);
                cb.onTEBRedoStatusChanged(false);
                cb.onTEBHistroyDataSyncCompleted();
            }
        });
    }

    public void uninit() {
        mInited = false;
        mGeneration++;
    }
}
