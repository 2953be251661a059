/*
 * Lists downloadable files, each row in one of three states held in the item's fileStatus: 0 not
 * downloaded (download icon), 1 downloading (progress bar), 2 downloaded (status text, and a tap
 * on the row opens the file). Tapping the icon asks for storage permission, then startDownload
 * marks the row as 1 and runs an RxDownload mission whose progress fills the bar; success stores
 * the local path and sets 2, and failure sets 0 again. Each bind also asks RxDownload for a local
 * file for the URL and, if it exists, marks the item as downloaded.
 */
package com.pellatro.tencentlive.ui.adapter;

import android.Manifest;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pellatro.common.utils.OpenFileUtil;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.data.live.FileData;
import com.pellatro.tencentlive.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public class LiveFileAdapter extends BaseQuickAdapter<FileData, BaseViewHolder> {

    public LiveFileAdapter() {
        super(R.layout.layout_live_file);
    }


    @Override
    protected void convert(BaseViewHolder helper, FileData item) {
        helper.setText(R.id.tvFileName, item.getName());

        ProgressBar pbStatus = helper.getView(R.id.ivDownloadProgress);
        // Rows are reused, so the bar is reset before this item's state is applied.
        pbStatus.setProgress(0);
        pbStatus.setMax(100);

        // setGone shows the view when the condition is true, so exactly one of the three views is
        // visible for states 0, 1 and 2.
        helper.setGone(R.id.ivDownloadStatus, item.getFileStatus() == 0);
        helper.setGone(R.id.ivDownloadProgress, item.getFileStatus() == 1);
        helper.setGone(R.id.tvFileStatus, item.getFileStatus() == 2);

        helper.getView(R.id.ivDownloadStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time.
                downloadFile(item, pbStatus, helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.llLiveFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In states 0 and 1 a tap on the row does nothing.
                if (item.getFileStatus() == 2) {
                    //已下载，直接打开
                    OpenFileUtil.openFile(new File(item.getLocalPath()), mContext);
                }
            }
        });

        // Runs on every bind. A file already present for this URL sets the item to state 2 and
        // gives it a local path, even if it was not downloaded from this list.
        RxDownload.INSTANCE.file(item.getFile())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (file.exists()) {
                            item.setLocalPath(file.getPath());
                            item.setFileStatus(2);
                            // The row may show another file by now.
                            if (getItem(helper.getAdapterPosition()) == item) {
                                helper.setGone(R.id.ivDownloadStatus, item.getFileStatus() == 0);
                                helper.setGone(R.id.ivDownloadProgress, item.getFileStatus() == 1);
                                helper.setGone(R.id.tvFileStatus, item.getFileStatus() == 2);
                            }
                        }
                    }
                });
    }

    /**
     * mContext must be a FragmentActivity for the cast. If permission is denied, only a toast is
     * shown and the row stays in state 0.
     */
    private void downloadFile(FileData fileData, ProgressBar pbStatus, int position) {
        new RxPermissions((FragmentActivity) mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        startDownload(fileData, pbStatus, position);
                    } else {
                        ToastUtils.showShort("下载文件需要授予该应用权限");
                    }
                });
    }

    /**
     * Status changes are applied to the item at the position captured at click, so the list must
     * not shift while a download is running.
     */
    private void startDownload(FileData fileData, ProgressBar pbStatus, int position) {
        //开始下载
        getData().get(position).setFileStatus(1);
        // The rebind hides the download icon and shows the progress bar.
        notifyItemChanged(position);

        // The save name is the item name plus the URL's suffix; for example, a name "Homework"
        // with a URL ending "/b.pdf" gives "Homework.pdf".
        Mission mission = new Mission(fileData.getFile(),
                fileData.getName() + getFileSuffix(fileData.getFile()),
                OpenFileUtil.getDownloadPath(),
                true, true);

        RxDownload.INSTANCE.create(mission, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        if (status instanceof Downloading) {
                            // Turns a percent string such as "42.5%" into 42.5, and then into 42
                            // for the bar.
                            pbStatus.setProgress((int) Float.parseFloat(status.percent().replace("%", "")));
                        } else if (status instanceof Succeed) {
                            // This path is what a later tap on the row opens.
                            fileData.setLocalPath(new File(mission.getSavePath(), mission.getSaveName()).getPath());
                            ToastUtils.showLong("作业可在个人中心>我的下载中查看");
                            getData().get(position).setFileStatus(2);
                            notifyItemChanged(position);
                        } else if (status instanceof Failed) {
                            ToastUtils.showShort("下载失败");
                            getData().get(position).setFileStatus(0);
                            notifyItemChanged(position);
                        }
                    }
                });
    }

    //获取文件后缀名（只看地址最后一段，没有后缀时为空）
    private String getFileSuffix(String url) {
        // For example, ".../x/report.v2.docx" gives "report.v2.docx" and then ".docx";
        // ".../x/file" has no dot and gives "".
        String name = url.substring(url.lastIndexOf("/") + 1);
        return name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
    }
}
