/*
 * Binds chat messages into rows that show the nickname, the text rendered from HTML and the time
 * formatted as HH:mm:ss. A teacher flag of "1" colors the text blue; any other value, null
 * included, colors it dark.
 */
package com.pellatro.tencentlive.ui.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.common.utils.HtmlUtil;
import com.pellatro.common.utils.TimeUtil;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.MsgData;

/**
 * 直播消息列表Adapter
 */
public class LiveMsgListAdapter extends BaseQuickAdapter<MsgData, BaseViewHolder> {

    public LiveMsgListAdapter() {
        super(R.layout.live_item_chat_list_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgData item) {
        String nickName = item.getNickName();
        helper.setText(R.id.tv_nick_name, nickName);
        helper.setText(R.id.tv_content, HtmlUtil.fromHtml(item.getText()));
        Log.i("===VideoViewTime", "" + item.getTime());
        // TextUtils.equals accepts null, so a missing flag falls to the dark branch.
        if (TextUtils.equals("1", item.getTeacher())) {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.live_font_blue));
        } else {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.live_font_dark));
        }
        helper.setText(R.id.tv_time, TimeUtil.longMicroSecondToString(item.getTime(), "HH:mm:ss"));
    }
}
