/*
 * Presents a popup asking the user to accept the user agreement and the privacy agreement, and
 * shows both agreement titles as tappable links that open DealActivity. showPop builds the popup
 * through XPopup on the first call and shows the same view on later calls. setListen must run
 * before either button is tapped, because both click handlers read the lateinit listener. Agreeing
 * notifies the listener, stores the agreement flag and closes the popup. The first disagree only
 * opens a ProtocolTipDialog, and a second disagree reports onFail and closes.
 */
package com.pellatro.course.view.pop

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupType
import com.pellatro.course.R
import com.pellatro.course.ui.DealActivity
import com.pellatro.factory.net.NetWorkUrl
import com.pellatro.factory.persistence.sp.IdentSPUtil

class PrivateProtocolPop(context: Context) : CenterPopupView(context) {
    /**
     * Set only by the first showPop call; when it is non-null, showPop calls show() on this popup
     * instead of building a new one.
     */
    private var show: BasePopupView? = null
    /**
     * Becomes true once the tip dialog has been shown, and decides whether the disagree button
     * shows the tip or reports failure.
     */
    var isAgree = false
    private lateinit var privateProtocolLisenter: PrivateProtocolLisenter
    var mContext: Context = context

    fun showPop() {
        if (show != null) {
            show()
        } else {
            // Turning off touch-outside and back-press dismissal means only the two buttons can
            // close the popup.
            show = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .autoOpenSoftInput(false)
                .dismissOnBackPressed(false)
                .popupType(PopupType.Bottom).asCustom(this)
                .show()
        }
    }

    interface PrivateProtocolLisenter {
        fun onSuccess()
        fun onFail()
    }

    fun setListen(privateProtocolLisenter: PrivateProtocolLisenter) {
        this.privateProtocolLisenter = privateProtocolLisenter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_private_protocol
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val spannableString1 = SpannableString("《用户协议》")
        val spannableString2 = SpannableString("《隐私协议》")
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
               DealActivity.show(mContext,"用户协议", NetWorkUrl.DOCUMENT_USER_PROTOCOL)
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
              DealActivity.show(mContext,"隐私协议",NetWorkUrl.DOCUMENT_PRIVATE_PROTOCOL)
            }
        }
        // Each span covers the whole bracketed title, so a tap anywhere on the title opens the
        // matching document.
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString2.setSpan(clickableSpan2, 0, spannableString1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // In SpanUtils, setForegroundColor styles the segment appended just before it, so only the
        // two titles turn blue.
        findViewById<TextView>(R.id.tvContent).text = SpanUtils()
            .append("根据最新监管要求，我们更新了用户协议和隐私政策，特向您说明如下：\n\n")
            .append("1.示例课堂是示例企业开发、拥有、运营的GMAT备考应用；保护用户隐私是示例课堂的一项基本政策，我们不会泄露您的个人信息\n\n")
            .append("2.基于您的明示授权，为了给您带来更好的备考体验，我们会根据您使用的服务具体功能需要，收集必要的用户信息和设备权限，您有权拒绝或取消授权；\n\n")
            .append("3.未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途；\n\n")
            .append("4.您可以阅读最新的")
            .append(spannableString1)
            .setForegroundColor(resources.getColor(R.color.font_blue_in_login_reward))
            .append("、").append(spannableString2)
            .setForegroundColor(resources.getColor(R.color.font_blue_in_login_reward))
            .append("\"了解我们申请使用的相关权限的情况。\n")
            .create()
        // 设置TextView可点击
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvAgree).setOnClickListener(object :OnClickListener{
            override fun onClick(view: View?) {
                // The listener is notified before the agreement flag is saved and the popup is
                // dismissed.
                privateProtocolLisenter.onSuccess()
                IdentSPUtil.setIsAgreeProtocol(true)
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tvDisagree).setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                // On the first tap the tip dialog is shown and isAgree is set; on every later tap
                // onFail is reported and the popup closes.
                if (isAgree) {
                    if (privateProtocolLisenter != null) {
                        privateProtocolLisenter.onFail()
                        dismiss()
                    }
                } else {
                    showTiDialog()
                }
            }
        })
    }

    /**
     * Sets the flag before the tip opens, so the next disagree tap takes the onFail path.
     */
    private fun showTiDialog() {
        isAgree = true
        ProtocolTipDialog(this.mContext).showPop()
    }

}
