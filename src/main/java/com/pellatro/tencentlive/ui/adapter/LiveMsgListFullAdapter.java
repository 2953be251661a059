/*
 * Renders each chat message as one line, "nickname:text", with the nickname in blue and the rest
 * in white. A nickname that holds "__" loses everything up to and including the first "__".
 */
package com.pellatro.tencentlive.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.MsgData;

/**
 * 直播消息列表Adapter
 */
public class LiveMsgListFullAdapter extends BaseQuickAdapter<MsgData, BaseViewHolder> {

    public LiveMsgListFullAdapter() {
        super(R.layout.item_chat_list_view_full);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgData item) {
        String nickName = item.getNickName();
        // For example, "12__Ann" gives "Ann" and "a__b__c" gives "b__c"; "Ann__" splits into a
        // single part, so it is left as it is.
        if (!TextUtils.isEmpty(nickName) && nickName.contains("__")) {
            String[] s = nickName.split("__");
            if (s.length > 1) {
                nickName = nickName.substring(nickName.indexOf("__") + 2);
            }
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        SpanUtils spanUtils = SpanUtils.with(tvContent);
        spanUtils.append(nickName)
                .setForegroundColor(mContext.getResources().getColor(R.color.font_blue))
                .append(":" + item.getText())
                .setForegroundColor(mContext.getResources().getColor(R.color.font_white));
        tvContent.setText(spanUtils.create());
    }
}
