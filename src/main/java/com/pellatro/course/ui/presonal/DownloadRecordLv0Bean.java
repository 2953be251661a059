package com.pellatro.course.ui.presonal;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row of the downloads list (a file group), expandable to its DownloadRecordLv1Bean rows.
 */
public class DownloadRecordLv0Bean extends AbstractExpandableItem<DownloadRecordLv1Bean> implements MultiItemEntity {
    private final String title;

    public DownloadRecordLv0Bean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Level 0 marks a group header; its children are the level-1 file rows.
     */
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Must match the adapter's header type, which picks the layout for this row.
        return DownloadRecordAdapter.TYPE_LEVEL_0;
    }
}
