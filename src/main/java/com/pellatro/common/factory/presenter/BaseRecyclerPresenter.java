/*
 * Pushes new list data into a recycler view's adapter on the UI thread. It replaces the data whole
 * or applies a precomputed DiffUtil result, and after each update it calls onAdapterDataChanged.
 */
package com.pellatro.common.factory.presenter;

import androidx.recyclerview.widget.DiffUtil;

import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter;

import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

public class BaseRecyclerPresenter<ViewMode, View extends BaseContract.RecyclerView>
        extends BasePresenter<View> {

    public BaseRecyclerPresenter(View view) {
        super(view);
    }

    protected void refreshData(final List<ViewMode> dataList) {
        // The update is posted to the UI thread, so this may be called from a background thread.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                View view = getView();
                // The presenter may have been destroyed before the posted action runs; the update
                // is then dropped.
                if (view == null)
                    return;

                QuikRecyclerAdapter<ViewMode> adapter = view.getRecyclerAdapter();
                adapter.replaceData(dataList);
                view.onAdapterDataChanged();
            }
        });
    }

    /**
     * diffResult must describe the change from the adapter's current list to dataList, or the
     * dispatched notifications won't match the items.
     */
    protected void refreshData(final DiffUtil.DiffResult diffResult, final List<ViewMode> dataList) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                refreshDataOnUiThread(diffResult, dataList);
            }
        });
    }

    private void refreshDataOnUiThread(DiffUtil.DiffResult diffResult, List<ViewMode> dataList) {
        View view = getView();
        if (view == null)
            return;

        QuikRecyclerAdapter<ViewMode> adapter = view.getRecyclerAdapter();
        // The backing list is rewritten in place without a notify call, so the diff below is what
        // tells the view which rows changed.
        adapter.getData().clear();
        adapter.getData().addAll(dataList);

        view.onAdapterDataChanged();
        // Dispatching after the list holds the new items keeps the reported positions consistent
        // with what the adapter returns.
        diffResult.dispatchUpdatesTo(adapter);
    }
}
