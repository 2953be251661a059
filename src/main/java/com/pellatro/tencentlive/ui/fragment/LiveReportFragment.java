/*
 * Shows a classroom report: a header with a letter grade and four figures, plus three ranking
 * pages in tabs. initWidget binds the views, builds the tabbed pager and its child ranking
 * fragments, and leaves the empty-state layout visible. setData later fills the header, hides the
 * empty state and passes each ranking list to its child page. setData must run after initWidget,
 * because setUI uses the bound views without null checks.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.pellatro.common.common.app.Fragment;
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.tencentlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂报告
 */
public class LiveReportFragment extends Fragment {

    private TextView ivRank;
    private TextView tvRanlDes;
    private TextView tvOnlineTime;
    private TextView tvPracticeNum;
    private TextView tvTextHudong;
    private TextView tvCorrect;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llReportEmpty;
    /**
     * The three child pages are created in initViewPager and stay null until then, which is why
     * setData checks each one.
     */
    private LiveRankCorrectFragment liveRankCorrectFragment;
    private LiveRankHuDongFragment liveRankHuDongFragment;
    private LiveRankLeidouFragment liveRankLeidouFragment;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_report;
    }

    /**
     * Refreshes the header first, then passes the accuracy, integral and interaction rankings to
     * the Correct, Leidou and HuDong pages. getRankingList() is dereferenced three times, so it
     * must be non-null.
     */
    public void setData(LiveReportData liveReportData) {
        LogUtil.logI("测试", liveReportData.toString() + "==");
        setUI(liveReportData.getData());
        if (liveRankCorrectFragment != null) {
            liveRankCorrectFragment.setData(liveReportData.getRankingList().getAccuracy());
        }

        if (liveRankLeidouFragment != null) {
            liveRankLeidouFragment.setData(liveReportData.getRankingList().getIntegral());
        }

        if (liveRankHuDongFragment != null) {
            liveRankHuDongFragment.setData(liveReportData.getRankingList().getInteraction());
        }

    }

    private void setUI(LiveReportData.DataBean data) {
        llReportEmpty.setVisibility(View.GONE);
        tvRanlDes.setText(data.getNickname() + "同学，你在【" + data.getClassname() + "】上课情况如下：");

        // Level codes "1" to "4" map to B-, B+, A- and A+. Any other value leaves ivRank showing
        // its previous text.
        switch (data.getLevel()) {
            case "1":
                ivRank.setText("B-");
                break;
            case "2":
                ivRank.setText("B+");
                break;
            case "3":
                ivRank.setText("A-");
                break;
            case "4":
                ivRank.setText("A+");
                break;

        }
        SpanUtils spanUtils =new SpanUtils();
        // Each figure is a 20dp number followed by a 10dp unit, then the label on a second line.
        // For example, accuracy "85" renders as a large "85", a small "%", and "正确率" below.
        spanUtils.append(data.getAccuracy()).setFontSize(SizeUtils.dp2px(20)).append("%\n正确率").setFontSize(SizeUtils.dp2px(10));
        tvCorrect.setText(spanUtils.create());

        SpanUtils spanUtils2 =new SpanUtils();
        spanUtils2.append(data.getPractice()).setFontSize(SizeUtils.dp2px(20)).append("次\n完成练习").setFontSize(SizeUtils.dp2px(10));
        tvPracticeNum.setText(spanUtils2.create());

        SpanUtils spanUtils4 =new SpanUtils();
        spanUtils4.append(data.getInteraction()).setFontSize(SizeUtils.dp2px(20)).append("次\n文字互动").setFontSize(SizeUtils.dp2px(10));
        tvTextHudong.setText(spanUtils4.create());

        String duration = data.getDuration();
        if (!TextUtils.isEmpty(duration)) {
            // Treats duration as seconds and converts it to hours with a floor of 0.1. For
            // example, "1800" gives 0.5 and shows "0.5h", while "120" gives about 0.033 and is
            // raised to "0.1h". An empty duration leaves the online-time text unchanged, and
            // non-numeric text throws NumberFormatException.
            float f=Float.parseFloat(duration) / 3600f;
            if(f<0.1){
                f=0.1f;
            }
            String format = String.format("%.1f", f);
            SpanUtils spanUtils6 =new SpanUtils();
            spanUtils6.append(format).setFontSize(SizeUtils.dp2px(20)).append("h\n在线时长").setFontSize(SizeUtils.dp2px(10));
            tvOnlineTime.setText(spanUtils6.create());
        }
    }

    /**
     * The tabs only exist after setupWithViewPager in initViewPager has created one tab per page,
     * so the pager must be built first. The empty-state layout stays visible until setUI hides it.
     */
    private void initTabUi() {
        initViewPager();

        tabLayout.getTabAt(0).setCustomView(R.layout.live_tab_a);
        tabLayout.getTabAt(1).setCustomView(R.layout.live_tab_b);
        tabLayout.getTabAt(2).setCustomView(R.layout.live_tab_c);
        llReportEmpty.setVisibility( View.VISIBLE);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        liveRankCorrectFragment = new LiveRankCorrectFragment();
        liveRankHuDongFragment = new LiveRankHuDongFragment();
        liveRankLeidouFragment = new LiveRankLeidouFragment();
        fragments.add(liveRankCorrectFragment);
        // Page order is Correct, Leidou, HuDong, so tab layouts a, b and c label those pages in
        // that order. This differs from the order in which the fragments are created.
        fragments.add(liveRankLeidouFragment);
        fragments.add(liveRankHuDongFragment);
       ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this.getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the page count, so all three pages are kept alive rather than
        // torn down when swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        tvRanlDes = view.findViewById(R.id.tvRanlDes);
        tvOnlineTime = view.findViewById(R.id.tvOnlineTime);
        tvPracticeNum = view.findViewById(R.id.tvPracticeNum);
        tvTextHudong = view.findViewById(R.id.tvTextHudong);
        /**
         * 正确率
         */
        tvCorrect = view.findViewById(R.id.tvCorrect);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        llReportEmpty = view.findViewById(R.id.llReportEmpty);
        ivRank = view.findViewById(R.id.ivRank);
        // Runs last because it needs tabLayout, viewPager and llReportEmpty to be bound already.
        initTabUi();
    }
}
