/*
 * Shows a full-screen course evaluation form. On create it fetches an evaluation template over
 * HTTP and flattens it into title rows and option rows for LiveCommentAdapter. Submitting copies
 * both text fields and the summed scores into the LiveEvaluateParam passed in. The filled param
 * goes to the listener only when isReady() says it is complete; otherwise a toast asks the user to
 * fill the rest. The same param object is changed in place, so the caller sees the filled values.
 */
package com.pellatro.tencentlive.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.live.LiveEvaluateBean;
import com.pellatro.factory.data.live.LiveEvaluateParam;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.LiveCommentData;
import com.pellatro.tencentlive.ui.adapter.LiveCommentAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveCommentActivity extends FullScreenPopupView {

    private Context context;
    OnReactionPopLisenter clickListener;
    private BasePopupView show;
    private RecyclerView rvComment;
    private EditText etCommont;
    private TextView tvCommit;
    private LiveCommentAdapter commentAdapter;
    private EditText etInputSurgesstion;
    private String selectScore;
    /**
     * Changed in place on each submit; it must be non-null before the commit button is tapped.
     */
    private LiveEvaluateParam evaluateParam;


    public LiveCommentActivity(Context context, LiveEvaluateParam evaluateParam) {
        super(context);
        this.context = context;
        this.evaluateParam = evaluateParam;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_live_pop_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCommit = findViewById(R.id.tvCommitComment);
        etCommont = findViewById(R.id.etCommentInput);
        etInputSurgesstion = findViewById(R.id.etInputSurgesstion);
        rvComment = findViewById(R.id.rvSore);
        rvComment.setNestedScrollingEnabled(false);
        findViewById(R.id.ivPopBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The fields are copied and scored before the isReady check, so an incomplete submit still
        // leaves its partial values in evaluateParam. With no listener set, the toast is shown
        // even when the form is complete.
        tvCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateParam.setContent(etInputSurgesstion.getText().toString());
                evaluateParam.setContentTeacher(etCommont.getText().toString());
                dealScore();
                if (clickListener != null && evaluateParam.isReady()) {
                    clickListener.onAccept(evaluateParam);
                    dismiss();
                } else {
                    ToastUtils.showShort("您还有选项没有填写哦！");
                }
            }
        });
        initRv();
        // initRv runs first so that commentAdapter exists when the response reaches dealParam.
        HttpUtil.getLiveEvaluate().subscribe(new BaseObserver<BaseResult<LiveEvaluateBean>>() {
            @Override
            protected void onSuccess(BaseResult<LiveEvaluateBean> baseResult) {
                dealParam(baseResult.getData());

            }
        });
    }

    /**
     * Sums the adapter's selected scores into evaluateParam; with a null map, the score fields
     * keep their earlier values. For example, values "5", "4" and "3" give a total of 12 and a
     * list in the map's iteration order. Each value goes through Integer.parseInt, so a
     * non-numeric value throws NumberFormatException.
     */
    private void dealScore() {
        Map<Integer, String> scoreMap = commentAdapter.getScoreMap();
        if (scoreMap == null) return;
        List<String> scoreList = new LinkedList<>();
        int total = 0;
        for (Map.Entry<Integer, String> entryItem : scoreMap.entrySet()) {
            String value = entryItem.getValue();
            scoreList.add(value);
            total = total + Integer.parseInt(value);
        }
        evaluateParam.setScore(total);
        evaluateParam.setScoreArr(scoreList);
    }

    /**
     * Each template group becomes one type 1 row holding its title, followed by one type 2 row for
     * each of its content strings, in response order.
     */
    private void dealParam(LiveEvaluateBean liveEvaluateBean) {
        List<LiveCommentData> commentData = new ArrayList<>();
        for (LiveEvaluateBean.EvaluateBean evaluateBean : liveEvaluateBean.getEvaluate()) {
            commentData.add(new LiveCommentData(1, evaluateBean.getTitle()));
            for (String content : evaluateBean.getContent()) {
                commentData.add(new LiveCommentData(2, content));
            }
        }
        commentAdapter.setNewData(commentData);
    }

    private void initRv() {
        commentAdapter = new LiveCommentAdapter(null);
        rvComment.setAdapter(commentAdapter);
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        tvCommit.setNestedScrollingEnabled(false);
    }


    public void setEvaluateParam(LiveEvaluateParam evaluateParam) {
        this.evaluateParam = evaluateParam;
    }

    public void setOnListener(OnReactionPopLisenter clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Built once with autoFocusEditText off, so the text fields get no automatic focus when it
     * opens; later calls call show() on the same instance.
     */
    public void showPop() {
        if (show != null) {
            show();
        } else {
            show = new XPopup.Builder(context)
                    .autoFocusEditText(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(this)
                    .show();
        }
    }


    public interface OnReactionPopLisenter {
        void onAccept(LiveEvaluateParam param);
    }
}
