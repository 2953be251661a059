/*
 * Shows the accuracy ranking as a vertical list. initWidget creates the adapter, and setData then
 * swaps in the list it is given. setData does nothing until initWidget has run, because the
 * adapter is still null then.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.common.common.app.Fragment;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.ui.adapter.RankCorrectAdapter;

import java.util.List;

public class LiveRankCorrectFragment extends Fragment {

    private RecyclerView rvRankCorrect;
    private RankCorrectAdapter correctAdapter;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        rvRankCorrect = root.findViewById(R.id.rvRankCorrect);
        intRecycler();
    }

    private void intRecycler() {
        rvRankCorrect.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView's own size does not change with its content, so adapter updates do not
        // trigger a re-measure.
        rvRankCorrect.setHasFixedSize(true);
        correctAdapter = new RankCorrectAdapter();
        rvRankCorrect.setAdapter(correctAdapter);
        // Nested scrolling is turned off, so the list does not take part in a scrolling parent's
        // nested scroll handling.
        rvRankCorrect.setNestedScrollingEnabled(false);
    }

    /**
     * Data passed before initWidget is dropped, not kept for later.
     */
    public void setData(List<LiveReportData.RankingListBean.AccuracyBean> data){
        if(correctAdapter != null){
            correctAdapter.setNewData(data);
        }
    }
}
