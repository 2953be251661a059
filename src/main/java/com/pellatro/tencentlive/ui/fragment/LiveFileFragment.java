/*
 * Lists the live-room files in a RecyclerView with an empty placeholder, starting from the list
 * passed to setFileData and then updated by RX_BUS_MSG_HOMEWORK events. A status-3 event appends a
 * new file entry and shows a toast, a status-4 event removes entries whose id matches the event's
 * file id, and other statuses are ignored. The subscription is released in onDestroyView.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.pellatro.common.common.app.Fragment;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.data.live.FileData;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.ReceiveMsgData;
import com.pellatro.tencentlive.ui.adapter.LiveFileAdapter;

import java.util.List;

public class LiveFileFragment extends Fragment {

    private RecyclerView rvFile;
    private LiveFileAdapter fileAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        rvFile = root.findViewById(R.id.rvFile);
        initRv();
        RxBus.getDefault().subscribe(this, LiveConstant.RX_BUS_MSG_HOMEWORK, new RxBus.Callback<ReceiveMsgData>() {
            @Override
            public void onEvent(ReceiveMsgData data) {
                dealFile(data);
            }
        });
    }


    private void initRv() {
        rvFile.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter may already exist from an earlier setFileData call, and it is kept so that
        // the data already added stays shown.
        if (fileAdapter == null) {
            fileAdapter = new LiveFileAdapter();
        }
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.live_empty_view, null);
        fileAdapter.setEmptyView(emptyView);
        rvFile.setAdapter(fileAdapter);
    }

    private void dealFile(ReceiveMsgData data) {
        LogUtil.logI("测试下载", "ReceiveMsgData");
        if (fileAdapter == null) {
            return;
        }
        if (data.getStatus() == 3) {
            ToastUtils.showShort("老师下发作业啦");
            FileData fileData = new FileData();
            // New entries start with file status 0 and take their id, name and URL from the
            // message.
            fileData.setFileStatus(0);
            fileData.setId(data.getFileId());
            fileData.setName(data.getFileName());
            fileData.setFile(data.getFileUrl());
            fileAdapter.addData(fileData);
        } else if (data.getStatus() == 4) {
            List<FileData> datas = fileAdapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                // Entries whose id equals the message's file id are removed by their position in
                // the adapter.
                if (datas.get(i).getId().equals(data.getFileId())) {
                    fileAdapter.remove(i);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the homework subscription made in initWidget.
        RxBus.getDefault().unregister(this);
    }

    /**
     * 给外界提供添加数据的方法
     */
    public void setFileData(List<FileData> list) {
        // The list may arrive before the view is built; the adapter is then created early, and
        // initWidget later shows it.
        if (fileAdapter == null) {
            fileAdapter = new LiveFileAdapter();
        }
        fileAdapter.addData(list);
    }

}
