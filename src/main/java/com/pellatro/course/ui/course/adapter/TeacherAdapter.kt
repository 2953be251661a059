/*
 * Binds each TeacherIdBean to an item_course_teacher row, setting the teacher's name and loading
 * the avatar from a fixed image host with headImg appended as the path.
 */
package com.pellatro.course.ui.course.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter
import com.pellatro.common.utils.glide.GlideUtil
import com.pellatro.course.R
import com.pellatro.factory.data.bean.TeacherIdBean

class TeacherAdapter : QuikRecyclerAdapter<TeacherIdBean>(R.layout.item_course_teacher) {
    override fun convert(helper: BaseViewHolder, item: TeacherIdBean) {
        helper.setText(R.id.tvTeacherName, item.name)
        GlideUtil.load("https://images.example/" + item.headImg, helper.getView<ImageView>(R.id.ivTeacher))
    }
}
