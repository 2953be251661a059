/*
 * Binds each personal-center list item to the item_personal row: its icon, its name and an
 * optional subtitle.
 */
package com.pellatro.course.ui.presonal

import android.text.TextUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter
import com.pellatro.course.R
import com.pellatro.factory.data.accout.CenterItemBean

class PersonalAdapter : QuikRecyclerAdapter<CenterItemBean>(R.layout.item_personal) {
    override fun  convert(helper: BaseViewHolder, item: CenterItemBean) {
        helper.setImageResource(R.id.ivName, item.resDrawableId)
        helper.setText(R.id.tvName, item.name)
        // TextUtils.isEmpty is true for both null and "", so either one hides the subtitle;
        // otherwise the subtitle is shown and filled, so a recycled row never keeps an earlier
        // row's subtitle.
        if (TextUtils.isEmpty(item.subName)) {
            helper.setVisible(R.id.tvSubName, false)
        } else {
            helper.setVisible(R.id.tvSubName, true)
            helper.setText(R.id.tvSubName, item.subName)
        }
    }
}
