/*
 * Shows download records as a two-level expandable list. Level-0 header rows expand or collapse
 * their children and turn an arrow icon. Level-1 rows show a file's name, formatted size and
 * creation date. Tapping a file's content opens it. Tapping its right-hand view drops the download
 * record, deletes the file and removes the row from both its header and the flat data list. The
 * icon turns over 200 ms between 0 degrees (open) and -90 (closed).
 */
package com.pellatro.course.ui.presonal;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellatro.common.utils.FileUtil;
import com.pellatro.common.utils.OpenFileUtil;
import com.pellatro.common.utils.TimeUtil;
import com.pellatro.course.R;

import java.io.File;
import java.util.List;

import zlc.season.rxdownload3.RxDownload;

public class DownloadRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Type codes that pick the row layout in the constructor and the branch in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Created on the first file row bound and reused for every size string after that.
     */
    private FileUtil fileUtil;

    public DownloadRecordAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_download_record_lv1);
        addItemType(TYPE_LEVEL_1, R.layout.item_download_record_lv2);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == TYPE_LEVEL_0) {
            // The cast relies on every type-0 item being a DownloadRecordLv0Bean.
            final DownloadRecordLv0Bean lv0Bean = (DownloadRecordLv0Bean) item;


            helper.setText(R.id.file_item_des, lv0Bean.getTitle());
            final ImageView imageView = helper.getView(R.id.show_file_list_one_level_iv);
            // A reused row takes this header's state: 0 degrees open, -90 closed.
            imageView.setRotation(lv0Bean.isExpanded() ? 0 : -90);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击时根据展开状态收起或展开，并旋转图标
                    int pos = helper.getLayoutPosition();
                    if (lv0Bean.isExpanded()) {
                        // The icon turns from 0 to -90 degrees when closing and back to 0 when
                        // opening.
                        rotationExpandIcon(imageView, 0, -90);
                        collapse(pos);
                    } else {
                        expand(pos);
                        rotationExpandIcon(imageView, -90, 0);
                    }

                }
            });

        } else if (item.getItemType() == TYPE_LEVEL_1) {

            if (fileUtil == null) {
                fileUtil = new FileUtil();
            }
            final DownloadRecordLv1Bean level1 = (DownloadRecordLv1Bean) item;
            String name = level1.getSaveName();
            final String path = level1.getSavePath();
            helper.setText(R.id.tv_title, name);
            String size = fileUtil.formatSize(FileUtils.getFileLength(path));
            String time = TimeUtil.longToString(OpenFileUtil.getFileCreateTime(path),TimeUtil.YYYY_MM_DD);
            // Size and date are joined by a tab, with the date formatted by the YYYY_MM_DD
            // pattern.
            helper.setText(R.id.tv_size, size + "\t" + time);
            helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenFileUtil.openFile(new File(path), mContext);
                }
            });
            helper.itemView.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is removed from the downloader by its URL, and the file on disk
                    // is deleted next by its path.
                    RxDownload.INSTANCE.delete(level1.getUrl(), false);
                    //同时删除文件
                    FileUtils.delete(level1.getSavePath());

                    //删除数据
                    int parentPosition = getParentPosition(level1);
                    DownloadRecordLv0Bean parentItem = (DownloadRecordLv0Bean) getData().get(parentPosition);
                    //删除二级列表
                    parentItem.removeSubItem(level1);
                    //删除item
                    getData().remove(helper.getLayoutPosition());
                    // A full refresh, because removing a row shifts the positions of every row
                    // after it.
                    notifyDataSetChanged();
                }
            });
        }


    }



    /**
     * 图标旋转动画
     *
     * @param expand 要旋转的图标
     */
    private void rotationExpandIcon(final ImageView expand, float from, float to) {
        //只有api 11及以上才有属性动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animates the rotation from `from` to `to`, slowing toward the end. For example,
            // opening goes from -90 to 0 in 200 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    expand.setRotation(value);
                }
            });
            valueAnimator.start();
        }
    }
}
