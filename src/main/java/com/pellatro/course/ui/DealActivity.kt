/*
 * The title and url travel as Intent extras: show() stores them under the keys "title" and "url",
 * and initWidget reads them back under the same keys once the layout is set up. The two places
 * must use the same key strings, or the screen opens blank.
 */
package com.pellatro.course.ui

import android.content.Context
import android.content.Intent
import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.course.R
import com.pellatro.course.base.BaseActivity
import com.pellatro.course.view.CommenWebView

/**
 * Shows a document (user agreement, privacy agreement) from its url under its title.
 */
class DealActivity : BaseActivity<BaseContract.Presenter>() {

    companion object {
        @JvmStatic
        fun show(context: Context?, title: String?, url: String?) {
            // context must be non-null, or the !! throws; a null title or url is simply stored as
            // a null extra.
            context!!.startActivity(Intent(context, DealActivity::class.java).putExtra("title", title).putExtra("url", url))
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_deal

    override fun initWidget() {
        super.initWidget()
        // getStringExtra returns null if the screen was started without show(); setText(null) then
        // shows an empty title.
        tv_title.text = intent.getStringExtra("title")
        findViewById<CommenWebView>(R.id.commentWeb).setUrl(intent.getStringExtra("url"))
    }
}
