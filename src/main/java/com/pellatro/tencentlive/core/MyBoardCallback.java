package com.pellatro.tencentlive.core;

import com.tencent.teduboard.TEduBoardController;
import com.pellatro.tencentlive.ui.LgwLiveActivity;

/**
 * Whiteboard events for the live activity: a ready board's view goes into the board container,
 * history sync and the undo/redo states are passed on.
 */
public class MyBoardCallback implements TEduBoardController.TEduBoardCallback {
    private final LgwLiveActivity mActivity;

    public MyBoardCallback(LgwLiveActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onTEBInit() {
        // Runs once the board reports its init; only then is its view added to the container.
        mActivity.getLiveRoomHelper().addBoardView();
    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {
        mActivity.getLiveRoomHelper().onTEBHistroyDataSyncCompleted();
    }

    @Override
    public void onTEBUndoStatusChanged(boolean canUndo) {
        // The activity keeps the latest undo and redo states; nothing here asks the board for
        // them.
        mActivity.mCanUndo = canUndo;
    }

    @Override
    public void onTEBRedoStatusChanged(boolean canRedo) {
        mActivity.mCanRedo = canRedo;
    }
}
