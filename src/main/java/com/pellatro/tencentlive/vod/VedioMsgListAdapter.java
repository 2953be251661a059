package com.pellatro.tencentlive.vod;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.common.utils.StringUtil;
import com.pellatro.common.utils.TimeUtil;
import com.pellatro.factory.data.live.VideoChatData;
import com.pellatro.tencentlive.R;

public class VedioMsgListAdapter extends BaseQuickAdapter<VideoChatData, BaseViewHolder> {


    /**
     * Starts with no data list; items are supplied to the adapter later.
     */
    public VedioMsgListAdapter() {
        super(R.layout.live_item_chat_list_view,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoChatData data) {
        String nickName = data.getNickname();
        // Nicknames may carry a prefix separated by "__"; show only the part after it
        if(!TextUtils.isEmpty(nickName)&&nickName.contains("__")){
            String[] split = nickName.split("__");
            // All after the first "__" is shown, so "a__b__c" displays "b__c". "a__" keeps the
            // whole name because split drops trailing empty pieces, while "__b" shows "b".
            if(split.length>1){
                nickName = nickName.substring(nickName.indexOf("__") + 2);
            }
        }
        helper.setText(R.id.tv_nick_name,nickName);
        helper.setText(R.id.tv_content,data.getContent());
        Log.i("===VideoViewTime",data.getCreateTime());
        // createTime arrives as a string and is parsed to a long before formatting.
        long time = StringUtil.StringToLong(data.getCreateTime());
        String date = TimeUtil.longToString(time,TimeUtil.YYYY_MM_DD_HH_MM_SS);
        helper.setText(R.id.tv_time,date);
    }
}
