/*
 * Shows the account-cancellation screen from its layout and sets the title view's text, with no
 * presenter logic of its own.
 */
package com.pellatro.course.ui.presonal

import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.course.R
import com.pellatro.course.base.BaseActivity

class AccountCancellationActivity : BaseActivity<BaseContract.Presenter>() {
    override fun initWidget() {
        super.initWidget()
        tv_title.text = "账号注销"

    }

    override fun getContentLayoutId(): Int= R.layout.activity_account_cancellation_layout

}
