/*
 * Lists the courses of one type and opens a course's detail page when a row is tapped. newInstant
 * stores the type in the fragment arguments, and initBefore copies it into type. The adapter, the
 * request in bindData and the detail page all read that same value. The adapter and the request
 * see the default COURSE_YANSI unless initBefore has run first. The whole list comes from a single
 * request, because paging is turned off.
 */
package com.pellatro.course.ui.course.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.course.ui.course.CourseDetailActivity
import com.pellatro.course.ui.course.adapter.CourseItemAdapter
import com.pellatro.course.ui.fragment.CommonListFragment
import com.pellatro.factory.data.bean.CourseBean
import com.pellatro.factory.net.HttpUtil

import io.reactivex.Observable

/**
 * 课程列表
 */
class CourseGmatFragment : CommonListFragment<CourseBean, BaseContract.Presenter>() {

    companion object {

        private const val EXTRA_DATA = "EXTRA_DATA"

        fun newInstant(type: Int): CourseGmatFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_DATA, type)
            val gmatFragment = CourseGmatFragment()
            gmatFragment.arguments = bundle
            return gmatFragment
        }
    }

    var type = CourseConstant.COURSE_YANSI

    override fun initBefore(root: View?) {
        super.initBefore(root)
        // Throws if the fragment was created without arguments, for example without going through
        // newInstant.
        val arguments = arguments!!
        // Bundle.getInt returns 0 when the key is absent, not COURSE_YANSI.
        type = arguments.getInt(EXTRA_DATA)
    }

    override fun getBaseAdapter(): BaseQuickAdapter<CourseBean, *> {
        return CourseItemAdapter(type)

    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * With no load-more, bindData is the only fetch, and its page argument is not used.
     */
    override fun isLoadMore(): Boolean {
        return false
    }

    override fun bindData(page: Int): Observable<List<CourseBean>>? {
        // Each branch unwraps the response's data list, and any unrecognised type falls back to
        // the GMAT request.
        return when (type) {
                    CourseConstant.COURSE_GMAT -> HttpUtil.getCourseGmat().map { it.data }
                    CourseConstant.COURSE_SMART -> HttpUtil.getCourseSmart().map { it.data }
                    CourseConstant.COURSE_TOFEL -> HttpUtil.getCourseTOFEL().map { it.data }
                    CourseConstant.COURSE_YANSI -> HttpUtil.getCourseYANSI().map { it.data }
                    else -> HttpUtil.getCourseGmat().map { it.data }

        }
    }

    override fun setOnListItemClickListener(baseQuickAdapter: BaseQuickAdapter<out  Any?, *>, view: View?, position: Int) {
        super.setOnListItemClickListener(baseQuickAdapter, view, position)
        // The position indexes the adapter's current data, and the cast depends on every item
        // being a CourseBean.
        val bean = baseQuickAdapter.data[position] as CourseBean
        // Passes type so that the detail page builds its image and web URLs from the same base as
        // this list.
        CourseDetailActivity.show(activity, bean, type)
    }

}
