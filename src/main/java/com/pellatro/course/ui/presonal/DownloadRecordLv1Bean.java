package com.pellatro.course.ui.presonal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A downloaded file row: its name, where it is saved, when it was created, and the download's url.
 */
public class DownloadRecordLv1Bean implements MultiItemEntity {
    private final String saveName;
    private final String savePath;
    private final long createTime;
    private final String url;

    /**
     * All fields are final: a row is built once per file and never changed afterwards.
     */
    public DownloadRecordLv1Bean(String saveName, String savePath, long createTime, String url) {
        this.saveName = saveName;
        this.savePath = savePath;
        this.createTime = createTime;
        this.url = url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        // TYPE_LEVEL_1 makes the adapter draw this as a file row under its header.
        return DownloadRecordAdapter.TYPE_LEVEL_1;
    }
}
