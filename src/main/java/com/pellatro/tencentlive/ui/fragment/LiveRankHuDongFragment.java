/*
 * Shows the interaction ranking as a vertical list. initWidget builds the adapter, and setData
 * then replaces its contents. setData does nothing until initWidget has run, because the adapter
 * is still null then.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.common.common.app.Fragment;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.ui.adapter.RankHudongAdapter;

import java.util.List;

public class LiveRankHuDongFragment extends Fragment {

    /**
     * This layout also uses the id rvRankCorrect for its list.
     */
    private RecyclerView rvRankCorrect;
    private RankHudongAdapter hudongAdapter;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_rank_hudong;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        rvRankCorrect = root.findViewById(R.id.rvRankCorrect);
        intRecycler();
    }

    private void intRecycler() {
        rvRankCorrect.setLayoutManager(new LinearLayoutManager(getContext()));
        hudongAdapter = new RankHudongAdapter();
        rvRankCorrect.setAdapter(hudongAdapter);
        rvRankCorrect.setNestedScrollingEnabled(false);
    }

    /**
     * Calls made before initWidget are ignored, and their data is not stored for later.
     */
    public void setData(List<LiveReportData.RankingListBean.InteractionBean> data){
        if(hudongAdapter != null){
            hudongAdapter.setNewData(data);
        }
    }
}
