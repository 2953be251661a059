/*
 * Follows a homework file from a live class into the download records reached from the Me page,
 * then opens it and deletes it there. LiveClassTest's helpers set up a room with one homework, log
 * in, enter the class and download the file. The saved file is checked on disk before and after
 * the delete.
 */
package com.pellatro.course.ui.presonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.AppTestBase;
import com.pellatro.common.utils.OpenFileUtil;
import com.pellatro.course.R;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.tencentlive.LiveClassTest;
import com.pellatro.tencentlive.ui.LgwLiveActivity;

import org.junit.Test;

import java.io.File;

/** My downloads: a homework file downloaded in a live class, found from the Me page. */
public class DownloadRecordTest extends AppTestBase {

    @Test
    public void homeworkDownloadedInClassIsGroupedOpenedAndDeleted() {
        LiveClassTest.cloud();
        int room = LiveClassTest.openRoom(0);
        server.addHomework(room, "阅读真题.pdf", "Passage 1");
        LiveClassTest.login("小陈");
        LgwLiveActivity live = LiveClassTest.enter(room, "陈同学").get();
        LiveClassTest.downloadFirstHomework(live);
        // The file is expected under OpenFileUtil's download path, keeping the homework's own
        // name.
        File saved = new File(OpenFileUtil.getDownloadPath(), "阅读真题.pdf");
        assertTrue(saved.exists());

        MainActivity main = launch(MainActivity.class).get();
        main.findViewById(R.id.navigation_question_answer).performClick();
        View me = main.getWindow().getDecorView();
        // Row 3 of the Me page list is the downloads entry.
        assertEquals("我的下载", text(LiveClassTest.row(me, R.id.rvPersonal, 3), R.id.tvName));
        LiveClassTest.row(me, R.id.rvPersonal, 3).performClick();
        DownloadRecordActivity records = next(main, DownloadRecordActivity.class);
        View list = records.getWindow().getDecorView();
        RecyclerView recycler = records.findViewById(R.id.recycler);
        // The list shows four rows before any group is opened, with the PDF group first.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("PDF", text(LiveClassTest.row(list, R.id.recycler, 0), R.id.file_item_des));

        // Opening the PDF group puts its file in row 1.
        LiveClassTest.row(list, R.id.recycler, 0).performClick();
        View file = LiveClassTest.row(list, R.id.recycler, 1);
        assertEquals("阅读真题.pdf", text(file, R.id.tv_title));
        // The body given to addHomework, "Passage 1", is 9 bytes long, so the size label starts
        // with 9.
        assertTrue(text(file, R.id.tv_size).startsWith("9"));
        file.findViewById(R.id.content).performClick();
        // Tapping the content opens the file with an ACTION_VIEW intent for the saved path.
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(saved.getPath(), open.getData().getPath());

        // Deleting removes the file from disk. The list is back to four rows, and row 1 is now the
        // EXCEL group.
        file.findViewById(R.id.right).performClick();
        assertFalse(saved.exists());
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("EXCEL", text(LiveClassTest.row(list, R.id.recycler, 1), R.id.file_item_des));
    }
}
