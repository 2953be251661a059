/*
 * Sorts a list of files into four fixed groups, PDF, EXCEL, WORD and 其他, for display as an
 * expandable multi-type list. Each file becomes one child entry built from its name, absolute
 * path, creation time from OpenFileUtil, and path.
 */
package com.pellatro.course.ui.presonal;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellatro.common.utils.OpenFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordDataHelp {

    /**
     * 按类型（PDF、EXCEL、WORD、其他）把下载记录分组
     */
    public static List<MultiItemEntity> convertRecordData(List<File> files) {
        List<MultiItemEntity> list = new ArrayList<>();
        DownloadRecordLv0Bean pdf = new DownloadRecordLv0Bean("PDF");
        DownloadRecordLv0Bean excel = new DownloadRecordLv0Bean("EXCEL");
        DownloadRecordLv0Bean word = new DownloadRecordLv0Bean("WORD");
        DownloadRecordLv0Bean other = new DownloadRecordLv0Bean("其他");

        // Each file goes into exactly one group. The checks run in order, as case-sensitive
        // substring tests on the whole absolute path. So "/data/excel/a.pdf" goes to PDF because
        // "pdf" is tested first, and "/docs/x.txt" goes to WORD because it contains "doc".
        for (File file : files) {
            if (file.getAbsolutePath().contains("pdf")) {
                pdf.addSubItem(new DownloadRecordLv1Bean(file.getName(), file.getAbsolutePath(), OpenFileUtil.getFileCreateTime(file.getAbsolutePath()), file.getPath()));
            } else if (file.getAbsolutePath().contains("excel")) {
                excel.addSubItem(new DownloadRecordLv1Bean(file.getName(), file.getAbsolutePath(), OpenFileUtil.getFileCreateTime(file.getAbsolutePath()), file.getPath()));
            } else if (file.getAbsolutePath().contains("doc") || file.getAbsolutePath().contains("docx")) {
                word.addSubItem(new DownloadRecordLv1Bean(file.getName(), file.getAbsolutePath(), OpenFileUtil.getFileCreateTime(file.getAbsolutePath()), file.getPath()));
            } else {
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {

                    other.addSubItem(new DownloadRecordLv1Bean(file.getName(), file.getAbsolutePath(), OpenFileUtil.getFileCreateTime(file.getAbsolutePath()), file.getPath()));
                }
            }
        }
        // All four groups are added in this order even when empty, so empty input gives four
        // groups with no children.
        list.add(pdf);
        list.add(excel);
        list.add(word);
        list.add(other);
        return list;
    }
}
