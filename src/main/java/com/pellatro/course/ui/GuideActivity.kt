/*
 * Shows the onboarding screen and leaves it for MainActivity. It clears the show-guide flag, fills
 * a non-autoplaying Banner and a ViewPager with the same two guide images, and opens MainActivity
 * before finishing itself. There are two exits. A tap on viewFilip works only while the Banner
 * reports page 1, tracked in isEnd. A tap on the last ViewPager image always works.
 */
package com.pellatro.course.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.course.R
import com.pellatro.course.base.BaseActivity
import com.pellatro.course.helper.GuideVpAdapter
import com.pellatro.course.helper.ImageLoad
import com.pellatro.factory.persistence.sp.IdentSPUtil
import com.youth.banner.Banner

class GuideActivity :BaseActivity<BaseContract.Presenter>() {
    /**
     * Set only by the Banner's page listener and read by the viewFilip click handler.
     */
    var isEnd: Boolean = false

    override fun getContentLayoutId(): Int =R.layout.activity_guide

    override fun getToolBarLayoutId(): Int =0

    override fun initData() {
        super.initData()
        // The flag is written as soon as initData runs, whether or not the user reaches the last
        // page.
        IdentSPUtil.setIsShowNewGuide(false)
        findViewById<Banner>(R.id.banner).isAutoPlay(false)
        findViewById<Banner>(R.id.banner).setImageLoader(ImageLoad())
        findViewById<Banner>(R.id.banner).setImages(getData())
        findViewById<Banner>(R.id.banner).setOffscreenPageLimit(3)
        findViewById<Banner>(R.id.banner).start()
        findViewById<Banner>(R.id.banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Any position other than 1 resets the flag, so swiping back from the last image
                // disables the viewFilip tap again.
                if(position ==1) isEnd=true else isEnd=false
            }
        })
        findViewById<View>(R.id.viewFilip).setOnClickListener(View.OnClickListener {
            if(isEnd){
                show(this, MainActivity::class.java)
                // Finishing removes the guide from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish()
            }
        })

        initViewPager()
    }

    private fun initViewPager() {
        val data = getData()
        // The limit equals the image count (2), so neither page is torn down while swiping.
        findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(data.size)
        findViewById<ViewPager>(R.id.viewPager).setAdapter( GuideVpAdapter(this, getImageViews()))
    }

    private fun getData(): List<Int> {
        return mutableListOf(R.mipmap.guide_2,R.mipmap.guide_3)
    }

    private fun getImageViews(): List<ImageView> {
        val imageViews = ArrayList<ImageView>()
        getData().forEachIndexed { index, id  ->
            val iv = ImageView(this)
            iv.setScaleType(ImageView.ScaleType.FIT_XY)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            iv.setLayoutParams(layoutParams)
            iv.setImageResource(id)
            // With two images only index 1 passes this test, so only the final image opens
            // MainActivity.
            if (index == getData().size - 1) {
                //增加点击事件
                iv.setOnClickListener(View.OnClickListener {
                    show(this, MainActivity::class.java)
                    finish()
                })
            }
            imageViews.add(iv)
        }
        return imageViews
    }
}
