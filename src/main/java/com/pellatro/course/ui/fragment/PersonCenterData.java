package com.pellatro.course.ui.fragment;

import com.pellatro.course.R;
import com.pellatro.factory.data.accout.CenterItemBean;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterData {

    /**
     * Builds a new list on each call with four entries in display order: settings, user
     * agreement, privacy agreement, my downloads.
     */
    public static List<CenterItemBean> getPersonSettingData() {

        List<CenterItemBean> settingDataList = new ArrayList<>();

        settingDataList.add(new CenterItemBean(R.mipmap.center_set, "个人设置"));
        settingDataList.add(new CenterItemBean(R.mipmap.center_user_pro, "用户协议"));
        settingDataList.add(new CenterItemBean(R.mipmap.center_usepri, "隐私协议"));
        settingDataList.add(new CenterItemBean(R.mipmap.center_download, "我的下载"));

        return settingDataList;
    }

}
