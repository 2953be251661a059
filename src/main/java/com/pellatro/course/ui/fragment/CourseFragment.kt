/*
 * Hosts four course pages in a ViewPager under a row of tab titles, all built in initData through
 * initTab. A TextScaleTabAdapter in a four-column grid shows the titles. Tapping a title marks it
 * selected and moves the pager to that index, and swiping the pager marks the matching title, so
 * tab and page stay in step by sharing one index. Each page is a CourseGmatFragment made with a
 * different CourseConstant value, and the title list must keep the same order and length as the
 * page list.
 */
package com.pellatro.course.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.pellatro.common.common.app.Fragment
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter
import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.common.utils.MyStatusBarUtil
import com.pellatro.course.R
import com.pellatro.course.base.BaseFragment
import com.pellatro.course.ui.course.adapter.TextScaleTabAdapter
import com.pellatro.course.ui.course.fragment.CourseConstant
import com.pellatro.course.ui.course.fragment.CourseGmatFragment

class CourseFragment : BaseFragment<BaseContract.Presenter>() {

    /**
     * Null until initTab runs; the tab click handler only moves the pager once this is set.
     */
    var mAdapter: ViewPagerAdapter? = null
    override fun getContentLayoutId(): Int = R.layout.fragment_course

    /**
     * Index i here pairs with title i from getTabList and with tab position i, so reordering one
     * list without the other mislabels pages.
     */
    private fun getFragmentList():
            MutableList<Fragment> =
        mutableListOf(
            CourseGmatFragment.newInstant(CourseConstant.COURSE_YANSI),
            CourseGmatFragment.newInstant(CourseConstant.COURSE_GMAT),
            CourseGmatFragment.newInstant(CourseConstant.COURSE_TOFEL),
            CourseGmatFragment.newInstant(CourseConstant.COURSE_SMART)
        )

    private fun getTabList(): MutableList<String> =
        mutableListOf("雅思", "GMAT", "托福", "留学")

    override fun initData() {
        super.initData()
        initTab()

    }


    fun initTab() {
        MyStatusBarUtil.setPaddingSmart(
            activity,
            requireView().findViewById(R.id.tabRecycler)
        )
        val tabAdapter = TextScaleTabAdapter()
        // Tab 0 starts selected, matching the pager's starting page set further down.
        tabAdapter.setSelectItem(0)
        tabAdapter.setNewData(getTabList())
        tabAdapter.setOnItemClickListener { _, _, position ->
            tabAdapter.setSelectItem(position)
            mAdapter?.let {
                requireView().findViewById<ViewPager>(R.id.courseViewPager)
                    ?.setCurrentItem(position, true)
            }
        }

        // Four spans put the four titles in one row; a fifth title would wrap onto a second row.
        val layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.tabRecycler)
            ?.let {
                it.layoutManager = layoutManager
                it.adapter = tabAdapter
            }

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        mAdapter = ViewPagerAdapter(
            childFragmentManager, getFragmentList(), getTabList()
        )
        val viewPager = requireView().findViewById<ViewPager>(R.id.courseViewPager)
        viewPager.adapter = mAdapter
        // With four pages the limit is 4, which covers every other page, so swiping never destroys
        // and recreates a course page.
        viewPager.offscreenPageLimit = getFragmentList().size
        viewPager.setCurrentItem(0, true)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // This is the only callback used; it fires both for swipes and for the setCurrentItem
            // call from a tab click, keeping the highlight in step.
            override fun onPageSelected(position: Int) {
                tabAdapter.setSelectItem(position)
            }

        })

    }
}
