/*
 * Shows the details of one course and offers a buy button. show() puts a CourseBean under "data"
 * and a course type under "type", and initArgs reads both back, so the key strings on each side
 * must match. initData then fills the views from courseData. courseType picks a base URL through
 * CourseConstant.getLoadUrl, and that URL is put in front of the cover image path and of the web
 * view's base address. The buy button copies a fixed string to the clipboard, shows a toast and
 * opens WeChat through WechatHelper.
 */
package com.pellatro.course.ui.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.common.utils.CopyUtil
import com.pellatro.common.utils.glide.GlideUtil
import com.pellatro.course.R
import com.pellatro.course.base.BaseActivity
import com.pellatro.course.helper.WechatHelper
import com.pellatro.course.ui.course.fragment.CourseConstant
import com.pellatro.course.view.CommenWebView
import com.pellatro.factory.data.bean.CourseBean

import kotlin.jvm.JvmStatic

/**
 * 课程详情页面
 */
class CourseDetailActivity : BaseActivity<BaseContract.Presenter>() {

    /**
     * Null until initArgs reads the "data" extra; it stays null if the intent carried none.
     */
    var courseData: CourseBean? = null
    /**
     * Course type used to choose the image and web base URL; it is 0 when the "type" extra is
     * missing.
     */
    var courseType = 0

    companion object {
        @JvmStatic
        fun show(context: Context?, courseData: CourseBean, courseType: Int) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("data", courseData)
            intent.putExtra("type", courseType)
            // The context must be non-null, because the !! throws before any activity starts.
            context!!.startActivity(intent)
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_course_detail
    }

    override fun initArgs(extras: Bundle?): Boolean {
        // A missing extra gives null, which the safe cast keeps, so initData then skips filling
        // the course views.
        courseData = intent.getSerializableExtra("data") as CourseBean?
        courseType = intent.getIntExtra("type", 0)
        return super.initArgs(extras)
    }

    override fun initWidget() {
        super.initWidget()
        tv_title.text = "课程详情"
    }

    override fun initData() {
        super.initData()

        // With no course, the views keep their layout defaults, but the buy button below is still
        // wired.
        if (courseData != null) {
            val course = courseData!!
            findViewById<TextView>(R.id.tv_course_title).text = course.name
            findViewById<TextView>(R.id.tv_buy_num).text = "已有${course.viewCount}人报名"
            findViewById<TextView>(R.id.tv_course_title_price).text = "￥${course.price}"
            findViewById<TextView>(R.id.tv_price).text = course.price
            GlideUtil.load(CourseConstant.getLoadUrl(courseType)+course.image, findViewById(R.id.iv_course_cover))
            findViewById<TextView>(R.id.tv_course_time).text = "${course.keywords}课时 | ${course.time}"
            // The description is rendered with the type's base URL plus "/" as its base, so
            // relative links in it resolve against that host.
            findViewById<CommenWebView>(R.id.commentWeb).setText(course.description, CourseConstant.getLoadUrl(courseType)+"/")
        }

        // This listener is set whether or not courseData is present.
        findViewById<Button>(R.id.btn_course_buy).setOnClickListener {
            CopyUtil.copyText(this@CourseDetailActivity,"helper_account_example")
            Toast.makeText(this@CourseDetailActivity,"已复制微信号,去微信添加小助手咨询吧",Toast.LENGTH_SHORT).show()
            WechatHelper.OpenWechat(this@CourseDetailActivity)
        }
    }

}
