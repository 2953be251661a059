/*
 * Drives base-library pieces without any screen: a QuikRecyclerAdapter subclass that records which
 * load-more call each page causes, a BaseRecyclerPresenter bound to a hand-made view, and
 * RxHelper's countdown. The same Adapter class serves both list tests; its page helper clears the
 * recorded calls, gives setReplaceData a page with a page size of 2 and returns the data and calls
 * as one string, so each assertion checks both at once.
 */
package com.pellatro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.AppTestBase;
import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter;
import com.pellatro.common.factory.presenter.BaseContract;
import com.pellatro.common.factory.presenter.BaseRecyclerPresenter;
import com.pellatro.common.rx.RxHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Paging of list adapters, the presenters' view binding and list pushing, the code countdown. */
public class RulesTest extends AppTestBase {

    /**
     * Layout id 0 and an empty convert are enough because no RecyclerView binds rows here; the two
     * overridden load-more callbacks record which one setReplaceData chose before passing on to
     * the base class.
     */
    static class Adapter extends QuikRecyclerAdapter<String> {
        final List<String> calls = new ArrayList<>();

        Adapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
        }

        @Override
        public void loadMoreComplete() {
            calls.add("more");
            super.loadMoreComplete();
        }

        @Override
        public void loadMoreEnd(boolean gone) {
            calls.add("end");
            super.loadMoreEnd(gone);
        }

        /** Gives the page and returns the list after it and the load-more state it set. */
        String page(int page, String... items) {
            calls.clear();
            // Null items stay null rather than becoming an empty list, so the null-page cases
            // below reach setReplaceData as null; 2 is the page size that marks a page as short.
            setReplaceData(items == null ? null : new ArrayList<>(Arrays.asList(items)), 2, page);
            return getData() + " " + calls;
        }
    }

    @Test
    public void pagesReplaceOrAppendAndShortPageEndsLoading() {
        Adapter a = new Adapter();
        // Traced with page size 2: page 1 with two items replaces the data and leaves more to
        // load, page 2 appends, page 3 with one item is short and ends loading, page 1 again
        // replaces everything, a null or empty later page keeps the data and ends loading, and a
        // null first page clears it.
        assertEquals("[a, b] [more]", a.page(1, "a", "b"));
        assertEquals("[a, b, c, d] [more]", a.page(2, "c", "d"));
        assertEquals("[a, b, c, d, e] [end]", a.page(3, "e"));
        assertEquals("[x] [end]", a.page(1, "x"));
        assertEquals("[x] [end]", a.page(2, (String[]) null));
        assertEquals("[x] [end]", a.page(2));
        assertEquals("[] [end]", a.page(1, (String[]) null));
    }

    /**
     * Hand-made view for the presenter: counts showLoading and onAdapterDataChanged calls and
     * keeps whatever setPresenter is given, so the test can check the binding in both directions.
     */
    static class View implements BaseContract.RecyclerView<BaseContract.Presenter, String> {
        final Adapter adapter = new Adapter();
        BaseContract.Presenter presenter;
        int loading, changed;

        public void showError(int str) {
        }

        public void showLoading() {
            loading++;
        }

        public void showLoading(String text) {
        }

        public void hideLoading() {
        }

        public void setPresenter(BaseContract.Presenter presenter) {
            this.presenter = presenter;
        }

        public QuikRecyclerAdapter<String> getRecyclerAdapter() {
            return adapter;
        }

        public void onAdapterDataChanged() {
            changed++;
        }
    }

    /**
     * Exposes the protected refreshData overloads, with and without a precomputed diff.
     */
    static class Presenter extends BaseRecyclerPresenter<String, View> {
        Presenter(View view) {
            super(view);
        }

        void push(List<String> list) {
            refreshData(list);
        }

        void push(DiffUtil.DiffResult diff, List<String> list) {
            refreshData(diff, list);
        }
    }

    @Test
    public void presenterPushesListsOnUiThreadUntilDestroyed() {
        View view = new View();
        Presenter p = new Presenter(view);
        // The presenter hands itself to the view in its constructor, and start shows loading once.
        assertSame(p, view.presenter);
        p.start();
        assertEquals(1, view.loading);

        // refreshData posts its work to the main thread: the adapter stays empty until the looper
        // idles, then holds the list and the view is told exactly once.
        p.push(Arrays.asList("a", "b"));
        assertTrue(view.adapter.getData().isEmpty());
        idle();
        assertEquals(Arrays.asList("a", "b"), view.adapter.getData());
        assertEquals(1, view.changed);

        List<String> next = Arrays.asList("a", "c", "b");
        // Old list a, b against new list a, c, b: only c is new, so the diff reports one insertion
        // at position 1, recorded below as 1+1; contents always compare equal, so no change events
        // are added.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            public int getOldListSize() {
                return 2;
            }

            public int getNewListSize() {
                return 3;
            }

            public boolean areItemsTheSame(int o, int n) {
                return Arrays.asList("a", "b").get(o).equals(next.get(n));
            }

            public boolean areContentsTheSame(int o, int n) {
                return true;
            }
        });
        List<String> inserted = new ArrayList<>();
        view.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        // With a diff the adapter gets the new list and the diff's updates, which the observer
        // records; the view's change count still rises by one.
        p.push(diff, next);
        idle();
        assertEquals(next, view.adapter.getData());
        assertEquals(Arrays.asList("1+1"), inserted);
        assertEquals(2, view.changed);

        // A push still queued when the view goes away is dropped.
        p.push(Arrays.asList("z"));
        // destroy runs before the looper idles, so the queued push of z finds no view and the
        // adapter keeps the previous list; both sides are unbound, so a later start no longer
        // reaches the view's showLoading.
        p.destroy();
        idle();
        assertNull(p.getView());
        assertNull(view.presenter);
        assertEquals(next, view.adapter.getData());
        p.start();
        assertEquals(1, view.loading);
    }

    @Test
    public void countDownRunsFromNToZeroOnMainThread() {
        List<Integer> ticks = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        // countDown(2) must emit 2, 1, 0 and then complete; every tick asserts it runs on the main
        // looper, and any error fails the test.
        RxHelper.countDown(2).subscribe(t -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            ticks.add(t);
        }, e -> {
            throw new AssertionError(e);
        }, () -> done.set(true));
        // waitFor keeps idling the main looper until onComplete sets done, within its 15 second
        // limit.
        waitFor(done::get);
        assertEquals(Arrays.asList(2, 1, 0), ticks);
    }
}
