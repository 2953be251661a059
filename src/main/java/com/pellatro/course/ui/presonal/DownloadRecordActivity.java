/*
 * Shows the files in the download folder as grouped records. initWidget sets the title and
 * attaches a vertical list with an empty adapter. initData then reads the folder's direct files
 * and has RecordDataHelp.convertRecordData turn them into the adapter's items.
 */
package com.pellatro.course.ui.presonal;

import android.graphics.Canvas;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pellatro.common.utils.OpenFileUtil;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadRecordActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private DownloadRecordAdapter recordAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tv_title.setText("文件列表");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        recordAdapter = new DownloadRecordAdapter(new ArrayList<>());
        recycler.setAdapter(recordAdapter);
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder holder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder holder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder holder, int pos) {

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        emptyMethod("进入了我的下载界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        emptyMethod("离开了我的下载界面");

    }

    @Override
    protected void initData() {
        super.initData();
        // Each initData call reads the folder again and replaces every item the adapter held.
        recordAdapter.setNewData(RecordDataHelp.convertRecordData(getFileName(OpenFileUtil.getDownloadPath())));

    }

    /**
     * 获取指定文件夹下的所有文件（不含子文件夹）
     */
    private List<File> getFileName(String path) {
        List<File> fileList = new ArrayList<>();
        File fileAll = new File(path);
        File[] file = fileAll.listFiles();
        // 文件夹不存在或不可读时返回空列表
        if (file == null) {
            return fileList;
        }
         // Only plain files are kept; subfolders are skipped, not searched.
         for (int i = 0; i < file.length; i++) {
            if (!file[i].isDirectory()) {
                fileList.add(file[i]);
            }
        }
        return fileList;

    }

}
