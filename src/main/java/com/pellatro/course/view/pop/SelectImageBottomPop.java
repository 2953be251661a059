/*
 * Shows a bottom list for choosing an image source: camera, album or cancel. Tapping a source asks
 * for the storage and camera permissions together. Once they are granted, the listener receives
 * TYPE_CAMERA or TYPE_ALBUM and the sheet closes. The first showPop builds the popup and keeps the
 * handle, and the item handlers use that handle to dismiss.
 */
package com.pellatro.course.view.pop;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pellatro.common.utils.NavigationUtil;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.factory.net.BaseObserver;

import java.util.Arrays;
import java.util.List;

/**
 *
 * 描述：用于选择图片源：拍照和相册
 */
public class SelectImageBottomPop extends BottomPopupView {
    private RecyclerView recyclerView;
    private BaseListAdapter adapter;
    private BasePopupView show;
    private OnSelectListener mOnSelectListener;
    private Context context;

    /**
     * Values passed to OnSelectListener so the caller knows which source to open.
     */
    public static final int TYPE_CAMERA = 402;//从相机（拍照）
    public static final int TYPE_ALBUM = 403;//从相册选
    /**
     * The order matters: the click handler maps positions 0, 1 and 2 to camera, album and cancel.
     */
    private List<String> data = Arrays.asList("拍照", "从相册选取", "取消");

    public SelectImageBottomPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_recycler;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findView();
    }

    private void findView(){
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions beyond 2 do nothing.
                switch (position){
                    case 0:
                        getPerMission(TYPE_CAMERA);
                        break;
                    case 1:
                        getPerMission(TYPE_ALBUM);
                        break;
                    case 2:
                        // Uses the stored handle, so the sheet must have been opened through
                        // showPop.
                        show.dismiss();
                }
            }
        });
    }

    private void getPerMission(int type){
        // The context must be a FragmentActivity, or this cast throws.
        new RxPermissions((FragmentActivity) context)
                .request( android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA).subscribe(new BaseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {
                // RxPermissions emits a single true only when every requested permission is
                // granted, so one refusal leads to the toast.
                if (aBoolean){
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelected(type);
                    }
                    // The listener runs before dismissal; the sheet stays open after a refusal, so
                    // the user can try again.
                    show.dismiss();
                }
                else {
                    ToastUtils.showShort("请授予应用权限");
                }
            }
        });
    }

    public SelectImageBottomPop setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
        return this;
    }

    public void showPop() {
        if (NavigationUtil.checkDeviceHasNavigationBar(context)){
            NavigationUtil.getBottomNavigatorHeight(context);
        }
        if (show!=null){
            show();
        }else {
            // dismissOnTouchOutside is not set, so the library default applies, unlike the other
            // popups in this package.
            show = new XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .popupType(PopupType.Bottom).asCustom(this).show();
        }

    }

    public interface OnSelectListener{
        void onSelected(int type);
    }
}
