/*
 * Binds each CourseBean to an item_course row, showing its title, lesson count, time, buyer count
 * and cover image. typeCourse chooses the base URL for the cover, so one adapter class serves
 * every course type. CourseGmatFragment passes its own type in here.
 */
package com.pellatro.course.ui.course.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter
import com.pellatro.common.utils.glide.GlideUtil
import com.pellatro.course.R
import com.pellatro.course.ui.course.fragment.CourseConstant
import com.pellatro.factory.data.bean.CourseBean

class CourseItemAdapter(typeCourse: Int) : QuikRecyclerAdapter<CourseBean>(R.layout.item_course) {
    /**
     * Read on every bind, so changing it affects only rows bound afterwards.
     */
    var typeCourse: Int = typeCourse

    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        helper.setText(R.id.tv_six_course_title, item.name)
        helper.setText(R.id.tv_six_course_book, "${item.keywords}课时")
        helper.setText(R.id.tv_six_course_time, item.time)
        helper.setText(R.id.tv_six_course_buy_num, "${item.viewCount}人购买")
             // item.image is treated as a path relative to the base URL for typeCourse.
             GlideUtil.load(CourseConstant.getLoadUrl(typeCourse)+item.image, helper.getView<ImageView>(R.id.iv_sixcoure_cover))
    }
}
