/*
 * Base fragment for a paged list with swipe-to-refresh. Subclasses supply the layout manager, the
 * adapter and an Observable for each page, and this class drives refresh, load-more, the empty
 * text and click forwarding. initWidget wires the RecyclerView before initData can start the first
 * refresh, which runs only while the fragment is visible and before any page has loaded. refresh
 * resets the page to 1 and replaces the adapter's rows, while loadMore advances the page and
 * appends. A page with fewer than 10 items is taken as the last one.
 */
package com.pellatro.course.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatro.common.factory.presenter.BaseContract;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseFragment;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 该类封装了列表刷新加载更多等逻辑,子类需要继承于本类
 */
public abstract class CommonListFragment<T, P extends BaseContract.Presenter> extends BaseFragment<P> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    private TextView tvEmpty;
    /**
     * Stays true until some page loads successfully, so each new visible hint retries the
     * automatic first load until one succeeds.
     */
    private boolean isFirstVisible = true;
    /**
     * Raised only for the length of the initData call made from setUserVisibleHint, so calls to
     * initData from anywhere else never start a load.
     */
    private boolean isVisible;

    private BaseQuickAdapter adapter;

    /**
     * One-based page of the latest request; loadMore increments it before it asks for data.
     */
    private int page;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_common_recycler;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        init();
        initRv();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both flags must hold. For example, becoming visible before any success starts a refresh,
        // and becoming visible again after a success does nothing.
        if (isVisible && isFirstVisible) {
            if (null != swRefresh)
                swRefresh.setRefreshing(true);
            refresh();
        }
    }





    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            initData();
            isVisible = false;
        }
    }

    /**
     * 创建初始化工作
     * 优先于initRv
     */
    protected void init() {

    }

    // 设置LayoutManager
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    private void initRv() {
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setHasFixedSize(true);
        adapter = getBaseAdapter();
        // The empty view starts with blank text, so no message shows before the first response
        // arrives.
        View mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        tvEmpty = mEmptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("");
        adapter.setEmptyView(mEmptyView);
        recyclerView.setAdapter(adapter);
        if (isLoadMore()) {
            adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        } else {
            adapter.setEnableLoadMore(false);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setOnListItemClickListener(adapter, view, position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                setOnListItemChildClickListener(adapter, view, position);
            }
        });
        if (isRefresh()) {
            swRefresh.setOnRefreshListener(this::refresh);
        } else {
            swRefresh.setEnabled(false);
        }
    }

    //baseQuickAdapter
    protected abstract BaseQuickAdapter getBaseAdapter();

    protected Boolean isLoadMore() {
        return true;
    }

    protected Boolean isRefresh() {
        return true;
    }

    // Fragment和RecyclerView交互
    protected void setOnListItemClickListener(BaseQuickAdapter adapter, View view, int position) {

    }

    protected void setOnListItemChildClickListener(BaseQuickAdapter adapter, View view, int position) {

    }

    protected void setOnListItemLongClickListener(BaseQuickAdapter adapter, View view, int position) {

    }

    private void refresh() {
        page = 1;
        loadData(1, true);
    }

    private void loadMore() {
        page++;
        loadData(page, false);
    }

    private void loadData(int page, boolean isRefresh) {
        bindData(page).subscribe(new BaseObserver<List<T>>() {
            @Override
            protected void onSuccess(List<T> data) {
                // A successful page of either kind ends the automatic first load.
                isFirstVisible = false;
                update(data, isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.d("测试测试",e.getMessage());
                // A failed refresh stops the spinner and writes the error into the empty view.
                // Code 99 adds a prompt to log in and refresh, other ApiException codes leave the
                // text as it was, and any other error asks for a pull to refresh. A failed
                // load-more ends paging.
                if (isRefresh) {
                    swRefresh.setRefreshing(false);
                    if(e instanceof ApiException){
                        ApiException exception= (ApiException) e;
                        if(exception.getCode()==99){
                            tvEmpty.setText(e.getMessage() + "\n请登录后刷新重试");
                        }
                    }else {
                        tvEmpty.setText(e.getMessage() + "\n下拉刷新重试");
                    }

                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    protected abstract Observable<List<T>> bindData(int page);

    private void update(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            swRefresh.setRefreshing(false);
            // setNewData drops the rows shown before and lets paging start over.
            adapter.setNewData(data);
            // Example: a refresh that returns 7 items shows them and turns load-more off, while
            // null or 0 items shows the no-data message.
            if (null == data || data.size() == 0) {
                tvEmpty.setText("没有查询到相关数据哦");
            } else {
                if (data.size() < 10) {
                    adapter.setEnableLoadMore(false);
                }
            }

        } else {
            // Example: 10 items call loadMoreComplete, so the next scroll asks for page+1, while 9
            // items or null call loadMoreEnd. Either way the rows are appended after the state is
            // set.
            if (null == data || data.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            adapter.addData(data);

        }
    }


    /**
     * Lets outside callers reload the list from page 1.
     */
    public void setBaseListRefresh() {
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstVisible=false;
    }
}
