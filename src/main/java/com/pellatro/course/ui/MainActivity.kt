/*
 * Hosts the three top-level fragments in a NoScrollViewPager that is switched by a
 * BottomNavigationView, and initializes the Umeng SDK in initBefore. The navigation listener maps
 * each menu item to a pager index. initWidget attaches that listener, builds the adapter from
 * getFragmentList and selects page 0. Closing the app takes two Back presses within 2000 ms.
 * isQuik holds that state and is cleared by a delayed Runnable posted on the navigation view.
 */
package com.pellatro.course.ui

import android.view.MenuItem
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pellatro.common.common.app.Fragment
import com.pellatro.common.common.widget.NoScrollViewPager
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter
import com.pellatro.common.common.widget.helper.BottomNavigationViewHelper
import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.common.utils.MyStatusBarUtil
import com.pellatro.course.R
import com.pellatro.course.base.BaseActivity
import com.pellatro.course.ui.fragment.CourseFragment
import com.pellatro.course.ui.fragment.LiveFragment
import com.pellatro.course.ui.fragment.PersonCenterFragment
import com.umeng.commonsdk.UMConfigure

class MainActivity : BaseActivity<BaseContract.Presenter>() {
    /**
     * Menu items and pages are not in the same order. navigation_make_test shows index 0
     * (CourseFragment), navigation_course_act shows index 1 (LiveFragment) and
     * navigation_question_answer shows index 2 (PersonCenterFragment), following getFragmentList.
     */
    private val onNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_course_act -> {
                    findViewById<NoScrollViewPager>(R.id.noScrollViewPager).currentItem = 1
                    return true
                }
                R.id.navigation_make_test -> {
                    findViewById<NoScrollViewPager>(R.id.noScrollViewPager).currentItem = 0
                    return true
                }
                R.id.navigation_question_answer -> {
                    findViewById<NoScrollViewPager>(R.id.noScrollViewPager).currentItem = 2
                    return true
                }
            }
            // Returning false for any other item id tells BottomNavigationView not to mark that
            // item as selected.
            return false
        }
    }


    override fun getContentLayoutId(): Int = R.layout.activity_main

    override fun getToolBarLayoutId(): Int = 0

    override fun initPresenter(): BaseContract.Presenter? = null
    override fun initBefore() {
        super.initBefore()
        //umeng
        UMConfigure.init(applicationContext, "YOUR_UMENG_APPKEY",null,UMConfigure.DEVICE_TYPE_PHONE,"");//Appkey Channle
    }

    override fun initWidget() {
        super.initWidget()
        MyStatusBarUtil.immersive(this)
        BottomNavigationViewHelper.disableShiftMode(findViewById<BottomNavigationView>(R.id.navView))
        findViewById<BottomNavigationView>(R.id.navView).setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        setViewPager(ViewPagerAdapter(supportFragmentManager, getFragmentList()))
        // Setting the pager directly does not go through the navigation listener, which is
        // attached only to the bottom bar.
        findViewById<NoScrollViewPager>(R.id.noScrollViewPager).currentItem = 0
    }

    /**
     * The index order of this list is the order the navigation listener's currentItem values
     * depend on.
     */
    private fun getFragmentList(): List<Fragment> = mutableListOf(CourseFragment(),LiveFragment(),PersonCenterFragment())

    private fun setViewPager(adapter: ViewPagerAdapter) {
        // The limit equals the fragment count (3), so no fragment is destroyed when switching
        // tabs.
        findViewById<NoScrollViewPager>(R.id.noScrollViewPager).offscreenPageLimit = adapter.count
        findViewById<NoScrollViewPager>(R.id.noScrollViewPager).adapter = adapter
    }

    override fun adapterNavigation() {
    }

    /**
     * Becomes true on the first Back press and returns to false 2000 ms later. A Back press while
     * it is true finishes the activity.
     */
    private var isQuik = false

    override fun onBackPressed() {
        if (!isQuik) {
            isQuik = true
            ToastUtils.showShort("再点击一次即退出应用")
            // View.postDelayed runs the reset on the main thread, the same thread as
            // onBackPressed, so both always read and write isQuik in sequence.
            findViewById<BottomNavigationView>(R.id.navView).postDelayed(object : Runnable {
                override fun run() {
                    isQuik = false
                }
            }, 2000)
        } else {
            finish()
        }
    }
}
