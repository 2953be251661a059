/*
 * Shows a live-class quiz card anchored in a fixed spot and drives it from incoming question
 * messages. setData hands each message to dealQuestion, or keeps it in nowData until init runs.
 * Status 1 starts a new question: it starts the timer, resets the tallies and builds either option
 * rows or a text box. Status 6 adds one participant's result to the right/wrong tally. Status 2
 * reveals the answers. The local commit grades the user's answer, reports it through
 * OnPopAnswerCardListener and switches to the same result panel.
 */
package com.pellatro.tencentlive.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.OpitionData;
import com.pellatro.tencentlive.data.ReceiveMsgData;
import com.pellatro.tencentlive.ui.adapter.QuestionAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveAnswerCardPop extends PositionPopupView {

    private Context context;
    private LinearLayout clPopAnswer;
    private TextView tvPopCommit;
    private LinearLayout llPopQuestion;
    private RecyclerView rvPopQuestion;
    private EditText etPopInput;
    private TextView tvPopHide;
    private TextView tvPopYourAnswr;
    private TextView tvPopCorrectAnswr;
    private TextView tvPopTime;
    private TextView tvPopLeiDou;
    private TextView tvPopAnswerStatus;
    private ProgressBar pbAnswerProgress;
    private TextView tvPopQuestionNum;

    private QuestionAdapter questionAdapter;
    /**
     * Message that arrived before the views were usable; init replays it once and clears it.
     */
    private ReceiveMsgData nowData;
    /**
     * Current question; null until a status 1 message arrives, and status 2 or 6 messages dismiss
     * the card while it is null.
     */
    private ReceiveMsgData questionData;
    private boolean isMulti;
    /**
     * Gates option taps: false after a commit, true again on a new question or after an empty
     * answer.
     */
    private boolean opitionItemEnable = true;
    private OnPopAnswerCardListener cardListener;
    private BasePopupView show;
    /**
     * Set once the result panel has been shown; nothing shown here reads it.
     */
    private boolean isShowOtherEnable =false;

    /**
     * Right/wrong tallies for the current question, counting the user's own commit plus each
     * status 6 message; reset by showQuestionView.
     */
    private int correctNum;
    private int wrongNum;
    private Disposable timeDisposable;
    /**
     * Latest value emitted by RxHelper.time() for this question; shown as the time spent on the
     * result panel.
     */
    private long seconds;

    public LiveAnswerCardPop(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Option labels by index; showSingleQuestion indexes into this list, so a question may have at
     * most eight options.
     */
    public List<String> getOpitionContent(){
        return Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H");
    }
    /**
     * Restarts the counter from 0 and disposes any earlier subscription first, so a new question
     * never leaves the old counter writing into seconds.
     */
    private void startTime() {
        seconds = 0;
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        timeDisposable = RxHelper.time().subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                seconds = aLong;
            }
        });
    }

    /**
     * Nulling the field after disposing lets startTime and a second stopTime skip it safely.
     */
    private void stopTime() {
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        timeDisposable = null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_answer_card;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initView();

    }

    /**
     * Applies a message that came in before the popup was ready, then clears nowData so a later
     * init does not replay it.
     */
    @Override
    protected void init() {
        super.init();
        if(nowData!=null){
            dealQuestion(nowData);
            nowData = null;
        }
    }

    /**
     * Views are touched only when the recycler exists and the popup is showing; otherwise init
     * applies nowData later, once.
     */
    public void setData(ReceiveMsgData data) {
        if(rvPopQuestion !=null&& show.isShow()){
            dealQuestion(data);
        }else {
            this.nowData = data;
        }
    }

    /**
     * Only status 1, 2 and 6 do anything; other statuses are ignored. A question type outside 1–3
     * still resets the card and starts the timer, but it shows no input and no options.
     */
    private void dealQuestion(ReceiveMsgData data) {
        if (data.getStatus() == 1) {
            startTime();
            questionData = data;
            showQuestionView();
            switch (questionData.getQuesType()) {
                case 1:
                    tvPopQuestionNum.setText(questionData.getSerialNum() + ".单选题");
                    showSingleQuestion(false);
                    break;
                case 2:
                    tvPopQuestionNum.setText(questionData.getSerialNum() + ".多选题");
                    showSingleQuestion(true);
                    break;
                case 3:
                    tvPopQuestionNum.setText(questionData.getSerialNum() + ".填空题");
                    showInputQuestion();
                    break;
            }
        }else if(data.getStatus() == 6 ){
            if(questionData==null){
                dismiss();
            }else {
                showOtherAnswer(data);
            }


        }else if(data.getStatus() == 2){
            if(questionData==null){
                dismiss();
            }else {
                showCommitAnswerUi(true);
            }
        }
    }

    /**
     * Example: with 2 right and 1 wrong so far, a message whose isRight is "1" makes it 3 right
     * and 1 wrong, and the bar and text are redrawn.
     */
    private void showOtherAnswer(ReceiveMsgData data) {
        if(data.getIsRight().equals("1")){
            correctNum++;
        }else {
            wrongNum++;
        }
        setProgressUI();
    }

    /**
     * Clears and re-enables the text box and hides the option grid, so commit treats the visible
     * text box as a fill-in answer.
     */
    private void showInputQuestion() {

        etPopInput.setEnabled(true);
        etPopInput.setText("");
        rvPopQuestion.setVisibility(View.GONE);
        etPopInput.setVisibility(View.VISIBLE);
        tvPopCommit.setVisibility(View.VISIBLE);
        tvPopCommit.setEnabled(true);
    }

    private void initQuestionRecycler() {
        // Two columns of option cells; the adapter starts empty and showSingleQuestion fills it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvPopQuestion.setLayoutManager(layoutManager);
        questionAdapter = new QuestionAdapter(null);
        rvPopQuestion.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!opitionItemEnable) {
                    return;
                }
                OpitionData item = (OpitionData) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                List<OpitionData> data = questionAdapter.getData();
                // Single choice: only the tapped option is marked selected and every other option
                // is set back to normal, matched by its letter.
                if (!isMulti) {
                    for (OpitionData option : data) {
                        option.setCorrectType(option.getSort().equals(item.getSort()) ? LiveConstant.opition_type_select : LiveConstant.opition_type_normal);
                    }
                } else {
                    item.setCorrectType(item.getCorrectType() == LiveConstant.opition_type_select ? LiveConstant.opition_type_normal : LiveConstant.opition_type_select);
                }
                adapter.notifyDataSetChanged();
                // Commit becomes available only after at least one tap; showQuestionView disables
                // it for each new question.
                tvPopCommit.setEnabled(true);
            }
        });
    }

    /**
     * Resets the card to its question state. It shows the question area, disables commit, clears
     * the previous answers, time and reward, zeroes the tallies and progress, and re-enables taps.
     */
    private void showQuestionView() {
        llPopQuestion.setVisibility(View.VISIBLE);
        clPopAnswer.setVisibility(View.GONE);
        tvPopCommit.setVisibility(View.VISIBLE);
        tvPopCommit.setEnabled(false);
        correctNum = 0;
        wrongNum = 0;
        tvPopYourAnswr.setText("");
        tvPopCorrectAnswr.setText("");
        tvPopTime.setText("用时：");
        tvPopLeiDou.setText("雷豆：");
        pbAnswerProgress.setProgress(0);
        opitionItemEnable = true;
    }

    /**
     * Switches to the result panel. The status 2 path passes true, so the correct answer is
     * visible; a local commit passes false, so that line is hidden. The user's answer is green
     * when it equals the right answer and red otherwise. The reward is 50 only on an exact match
     * and 0 otherwise.
     */
    private void showCommitAnswerUi(boolean hasAnswered) {
        stopTime();
        isShowOtherEnable = true;
        llPopQuestion.setVisibility(View.GONE);
        clPopAnswer.setVisibility(View.VISIBLE);
        tvPopCommit.setVisibility(View.GONE);
        tvPopCommit.setEnabled(false);
        if(hasAnswered){
            tvPopCorrectAnswr.setVisibility(View.VISIBLE);
        }else {
            tvPopCorrectAnswr.setVisibility(View.GONE);
        }
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("正确答案：").setForegroundColor(0xff999999).append(questionData.getRightAnswer()).setForegroundColor(0xff3bd495);
        tvPopCorrectAnswr.setText(spanUtils.create());
        SpanUtils spanUtils2 = new SpanUtils();
        spanUtils2.append("你的答案：").setForegroundColor(0xff999999)
                .append(questionData.getLgwUserAnswer())
                .setForegroundColor(questionData.getRightAnswer().equals(questionData.getLgwUserAnswer()) ? 0xff3bd495 : 0xffe64747);
        tvPopYourAnswr.setText(spanUtils2.create());
        String leidou = "0";
        if (questionData.getRightAnswer().equals(questionData.getLgwUserAnswer())) {
            leidou = "50";
        }
        tvPopLeiDou.setText("雷豆:" + leidou);
        tvPopTime.setText("用时：" + seconds + "s");
        stopTime();
        setProgressUI();
    }

    /**
     * Example: 3 right and 1 wrong gives a bar maximum of 4 with progress 3, and the text reads
     * 3人对,1人错.
     */
    private void setProgressUI(){
        pbAnswerProgress.setMax(correctNum + wrongNum);
        pbAnswerProgress.setProgress(correctNum);
        tvPopAnswerStatus.setText("答题情况：" + correctNum + "人对," + wrongNum + "人错");
    }

    /**
     * Builds getOptionNum() rows labelled A, B, C and so on, with item type 2 for multiple choice
     * and 1 for single. An option is flagged right only when its letter equals the whole
     * right-answer string.
     */
    private void showSingleQuestion(boolean isMulti) {
        this.isMulti = isMulti;
        etPopInput.setVisibility(View.GONE);
        rvPopQuestion.setVisibility(View.VISIBLE);
        List<OpitionData> list = new ArrayList<>();
        for (int i = 0; i < questionData.getOptionNum(); i++) {
            OpitionData data = new OpitionData();
            data.setItemType(isMulti ? 2 : 1);
            data.setSerialNum(questionData.getSerialNum());
            data.setCorrectType(LiveConstant.opition_type_normal);
            data.setQuestionId(questionData.getQuestionId());
            data.setSort(getOpitionContent().get(i));
            data.setRight(TextUtils.equals(data.getSort(), questionData.getRightAnswer()));
            list.add(data);
        }
        questionAdapter.setNewData(list);
    }

    /**
     * Grades the user's answer. A visible text box means a fill-in answer and its text is used as
     * it is. Otherwise the selected letters are joined in list order, so selecting B and D gives
     * "B,D", which counts as right only if the right answer is exactly "B,D".
     */
    private void commit() {
        opitionItemEnable = false;
        String answer = "";
        boolean isInput = etPopInput.getVisibility() == View.VISIBLE;
        if (isInput) {//填空
            answer = etPopInput.getText().toString();
        } else {
            List<OpitionData> data = questionAdapter.getData();
            for (OpitionData dataItem : data) {
                if (dataItem.getCorrectType() == LiveConstant.opition_type_select) {
                    if (TextUtils.isEmpty(answer)) {
                        answer = dataItem.getSort();
                    } else {
                        answer = answer + "," + dataItem.getSort();
                    }
                    // Each selected option is marked right or false. Multiple choice checks
                    // whether the right-answer string contains the letter, so B is marked right
                    // against "B,D". Single choice needs the letter to equal the right answer.
                    if (isMulti) {
                        if (questionData.getRightAnswer().contains(dataItem.getSort())) {
                            dataItem.setCorrectType(LiveConstant.opition_type_right);
                        }else {
                            dataItem.setCorrectType(LiveConstant.opition_type_false);
                        }
                    }else {
                        if (dataItem.getSort().equals(questionData.getRightAnswer())) {
                            dataItem.setCorrectType(LiveConstant.opition_type_right);
                        }else {
                            dataItem.setCorrectType(LiveConstant.opition_type_false);
                        }
                    }

                }
            }
        }
        // An empty answer stops here, before any counting or listener call, and the options
        // take taps again.
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showShort("答案不能为空哦");
            opitionItemEnable = true;
            return;
        }

        // The tally and the listener both use the same exact string comparison.
        boolean right = answer.equals(questionData.getRightAnswer());
        if (right) {
            correctNum++;
        } else {
            wrongNum++;
        }
        questionData.setLgwUserAnswer(answer);
        if (cardListener != null) {
            cardListener.onCommit(questionData.getQuestionId() + "", answer, right, isInput);
        }
        questionData.setLgwUserAnswer(answer);

        showCommitAnswerUi(false);
    }

    /**
     * The popup width takes ScreenUtils.getScreenHeight() and its height is 70% of that. offsetX
     * is the screen width minus the measured width of cl_pop_parent. If the height call gives
     * 1080, the popup is 1080 by 756 with offsetY 324. After the first call the built popup is
     * reused by calling show() on it.
     */
    public void showPop() {

        int width = ScreenUtils.getScreenHeight();
        int height = ScreenUtils.getScreenWidth();
        LogUtil.logI("popwidth",width+"");
        LogUtil.logI("popheight",height+"");
        if (show != null) {
            show();
        } else {
            show = new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(false)
                    .popupWidth(width)
                    .popupHeight((int)(width*0.7))
                    .offsetX(height- SizeUtils.measureView(findViewById(R.id.cl_pop_parent))[0])
                    .offsetY(width-(int)(ScreenUtils.getScreenHeight()*0.7))
                    .asCustom(this)
                    .show();
        }
    }

    /**
     * Runs from initPopupContent. Before it runs, rvPopQuestion is null, so setData keeps incoming
     * messages in nowData.
     */
    private void initView() {
        tvPopQuestionNum = findViewById(R.id.tvPopQuestionNum);
        tvPopHide = findViewById(R.id.tvPopHide);
        llPopQuestion = findViewById(R.id.llPopQuestion);
        rvPopQuestion = findViewById(R.id.rvPopQuestion);
        etPopInput = findViewById(R.id.etPopInput);
        tvPopCommit = findViewById(R.id.tvPopCommit);
        clPopAnswer = findViewById(R.id.clPopAnswer);
        tvPopYourAnswr = findViewById(R.id.tvPopYourAnswr);
        tvPopCorrectAnswr = findViewById(R.id.tvPopCorrectAnswr);
        tvPopTime = findViewById(R.id.tvPopTime);
        tvPopLeiDou = findViewById(R.id.tvPopLeiDou);
        tvPopAnswerStatus = findViewById(R.id.tvPopAnswerStatus);
        pbAnswerProgress = findViewById(R.id.pbAnswerProgress);


        initQuestionRecycler();
        tvPopCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // Hide only dismisses the card; questionData and the tallies are kept for later messages.
        tvPopHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnPopAnswerCardListener {
        void onCommit(String questionId,String answer,boolean isRight ,boolean isInput);
    }

    public void setCardListener(OnPopAnswerCardListener cardListener) {
        this.cardListener = cardListener;
    }
}
