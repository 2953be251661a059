/*
 * Runs the live quiz panel. Question messages arrive over RxBus, and dealQuestion dispatches them
 * by status: 1 starts a new question, 6 adds another viewer's result to the tally, and 2 reveals
 * the answer. A new question resets the panel through showCommonUi, restarts the seconds counter
 * and builds either an option grid or a text input. The commit button goes through commitAnswerUI
 * to commitAnswer, which sends the answer through messageHelp, stores it on questionData and locks
 * the UI. The reveal colours the options and, if nothing was committed, posts an empty answer over
 * HTTP. setMessageHelp must be called before the first commit, because commitAnswer uses
 * messageHelp and nickName.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatro.common.common.app.Fragment;
import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.MessageHelp;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.AnswerData;
import com.pellatro.tencentlive.data.OpitionData;
import com.pellatro.tencentlive.data.ReceiveMsgData;
import com.pellatro.tencentlive.ui.adapter.QuestionAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveQuestionFragment extends Fragment {

    private RecyclerView rvQuestion;
    private EditText etInput;
    private TextView tvQuestionSort;
    private TextView tvUserAnswer;
    private TextView tvUseTime;
    private TextView tvUserLeiDou;
    private TextView tvOtherStatus;
    private ProgressBar pbOtherBar;
    private LinearLayout llAnswer;
    private LinearLayout llUserAnwser;
    private TextView tvCommit;
    private RelativeLayout llQuestionRoot;
    private QuestionAdapter questionAdapter;
    /**
     * Holds the current question message and, after a commit, the user's answer through
     * setLgwUserAnswer. It stays null until the first status-1 message arrives, so status 6 and
     * status 2 messages that come earlier are dropped.
     */
    private ReceiveMsgData questionData;
    private MessageHelp messageHelp;
    /**
     * Gates option clicks in the grid. showCommonUi sets it to true, and hideCommonUi and the
     * answer reveal set it back to false.
     */
    private boolean opitionItemEnable;
    private Disposable timeDisposable;
    /**
     * Holds the latest tick from RxHelper.time(). It is frozen by stopTime and shown as the time
     * used on commit.
     */
    private Long seconds = 0L;
    private boolean isMulti;
    /**
     * The counts of right and wrong answers, both other viewers' and the user's own, that drive
     * pbOtherBar. They reset to zero on each new question.
     */
    private int correctNum = 0;
    private int wrongNum = 0;
    private boolean isCommit;//本题是否已经提交过了
    private String nickName;

    /**
     * Supplies option labels by position. showSingleQuestion indexes into this list by option
     * number, so a question must have at most 8 options.
     */
    public List<String> getOpitionContent(){
        return Arrays.asList("A","B","C","D","E","F","G","H");
    }

    /**
     * nickName becomes the user's own entry in the answer tally after a commit.
     */
    public void setMessageHelp(MessageHelp messageHelp,String nickName){
        this.nickName = nickName;
        this.messageHelp = messageHelp;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_qusetion;
    }

    private void addQuestionEvent() {
        // Subscribes with this as the tag, so the unregister(this) call in onDestroy removes the
        // callback.
        RxBus.getDefault().subscribe(this, LiveConstant.RX_BUS_MSG_QUESTION, new RxBus.Callback<ReceiveMsgData>() {
            @Override
            public void onEvent(ReceiveMsgData data) {
                LogUtil.logI("测试","收到题目数据了");

                dealQuestion(data);
            }
        });
    }

    /**
     * Status 1 replaces questionData. Statuses 6 and 2 act on the current question. Any other
     * status is ignored.
     */
    private void dealQuestion(ReceiveMsgData data) {
        int status = data.getStatus();
        //新题目
        if(status == 1){
            questionData = data;
            startTime();
            showCommonUi();
            // For any other question type, the option list stays as showCommonUi cleared it and
            // the header keeps its previous text.
            switch (questionData.getQuesType()){
                case 1:
                    tvQuestionSort.setText(questionData.getSerialNum()+".单选题");
                    showSingleQuestion(false);
                    break;
                case 2:
                    tvQuestionSort.setText(questionData.getSerialNum()+".多选题");
                    showSingleQuestion(true);
                    break;
                case 3:
                    tvQuestionSort.setText(questionData.getSerialNum()+".填空题");
                    showInputQuestion();
                    break;
            }
        }
        //其他人答题情况
        else if(status == 6){
            if(questionData == null)return;
            // Only the string "1" counts as right, and every other value counts as wrong.
            // getIsRight must not return null, because equals is called on its result.
            AnswerData answerData = new AnswerData(data.getNickName(),data.getIsRight().equals("1"));
            showOtherAnswer(answerData);
        }
        //显示正确答案
        else if(status == 2){
            if(questionData == null)return;
            showCorrectAnswerUi();
        }
    }


    /**
     * The earlier timer is disposed first, so only one subscription writes seconds. Resetting
     * seconds to zero means a commit before the first tick shows 0 rather than the last question's
     * time.
     */
    private void startTime() {
        seconds = 0L;
        if(timeDisposable != null && !timeDisposable.isDisposed()){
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
     * Called both on commit and on reveal, so the time shown is the moment of the first of these.
     */
    private void stopTime(){
        if(timeDisposable != null){
            timeDisposable.dispose();
        }
        timeDisposable = null;
    }

    /**
     * The commit button is enabled at once for typed answers. Choice questions leave it disabled
     * until an option is clicked.
     */
    private void showInputQuestion() {

        etInput.setEnabled(true);
        etInput.setText("");
        rvQuestion.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setEnabled(true);
        correctNum = 0;
        wrongNum= 0;
        pbOtherBar.setProgress(0);
    }

    //多选的话，为true
    private void showSingleQuestion(boolean isMulti) {
        this.isMulti = isMulti;
        etInput.setVisibility(View.GONE);
        rvQuestion.setVisibility(View.VISIBLE);
        List<OpitionData> list = new ArrayList<>();
        for (int i = 0; i < questionData.getOptionNum(); i++) {
            OpitionData data = new OpitionData();
            data.setItemType(isMulti?2:1);
            data.setSerialNum(questionData.getSerialNum());
            data.setCorrectType(LiveConstant.opition_type_normal);
            data.setQuestionId(questionData.getQuestionId());
            data.setSort(getOpitionContent().get(i));
            data.setRight(TextUtils.equals(data.getSort(),questionData.getRightAnswer()));
            list.add(data);
        }
        questionAdapter.setNewData(list);
    }

    /**
     * Also called for the user's own answer. For example, 3 right and 1 wrong set the maximum to 4
     * and the progress to 3, which fills the bar to 75%.
     */
    private void showOtherAnswer(AnswerData otherData) {
        llAnswer.setVisibility(View.VISIBLE);
        if(otherData.isRight()){
            correctNum++;
        }else{
            wrongNum++;
        }

        pbOtherBar.setMax(correctNum + wrongNum);
        pbOtherBar.setProgress( correctNum);
        tvOtherStatus.setText("答题情况："+correctNum+"人对,"+wrongNum+"人错");
    }

    /**
     * Whether etInput is visible decides if the question was a fill-in or a choice question. The
     * panel is then locked and the timer stopped. If isCommit is still false, an empty answer
     * marked "0" is posted to the server.
     */
    private void showCorrectAnswerUi() {
        hideCommonUi();
        tvUserAnswer.setText("答案："+questionData.getRightAnswer());
        if(etInput.getVisibility() == View.VISIBLE){
            showInputAnswerUi();
        }else{
            showChooseAnswerUI();
        }
        opitionItemEnable = false;
        etInput.setEnabled(false);
        tvCommit.setEnabled(false);
        stopTime();
        if(!isCommit){
            HttpUtil.commitLiveAnswer(questionData.getQuestionId()+"","","0")
                    .subscribe(new BaseObserver<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult baseResult) {
                            isCommit = false;
                        }
                    });
        }
    }

    //用户输入答案，并显示绿色或红色
    private void showInputAnswerUi() {
        // Uses an exact string comparison between the key and the stored user answer, which turns
        // the text green or red.
        if(questionData.getRightAnswer().equals(questionData.getLgwUserAnswer())){
            etInput.setTextColor(getResources().getColor(R.color.live_font_green));
        }else {
            etInput.setTextColor(getResources().getColor(R.color.live_font_red));
        }
    }

    private void showChooseAnswerUI() {
        // Multi-choice uses contains on the key string. With the key "A,C", A and C turn green,
        // other options the user picked turn red, and the rest stay normal.
        if(isMulti){
            //多选
            for (OpitionData data: questionAdapter.getData()) {
                if(questionData.getRightAnswer().contains(data.getSort())){
                    //就是答案选项，标记为绿色
                    data.setCorrectType(LiveConstant.opition_type_right);
                }else {
                    // The user answer is null when nothing was committed before the reveal.
                    if(questionData.getLgwUserAnswer() != null && questionData.getLgwUserAnswer().contains(data.getSort())){
                        //用户选择项，标记为红色
                        data.setCorrectType(LiveConstant.opition_type_false);
                    }else{
                        data.setCorrectType(LiveConstant.opition_type_normal);
                    }
                }
            }
            questionAdapter.notifyDataSetChanged();
        }else{
            //单选
            for (OpitionData data: questionAdapter.getData()) {
                // Single choice matches the label to the key exactly.
                if(data.getSort().equals(questionData.getRightAnswer())){
                    //就是答案选项，标记为绿色
                    data.setCorrectType(LiveConstant.opition_type_right);
                }else {
                    if(data.getSort().equals(questionData.getLgwUserAnswer())){
                        //用户选择项，标记为红色
                        data.setCorrectType(LiveConstant.opition_type_false);
                    }else{
                        data.setCorrectType(LiveConstant.opition_type_normal);
                    }
                }
            }
            questionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The only call passes false. A true value would skip collecting the answer and the empty
     * check, and send "" instead.
     */
    private void commitAnswerUI(boolean isTimeout) {
        boolean isInput = etInput.getVisibility() == View.VISIBLE ? true : false;
        String userAnswer = "";
        if (!isTimeout) {
            if (isInput) {
                userAnswer = etInput.getText().toString();
            }
            else {
                //选择情况
                for (OpitionData data : questionAdapter.getData()) {
                    if (data.getCorrectType() == LiveConstant.opition_type_select) {
                        userAnswer = TextUtils.isEmpty(userAnswer) ? data.getSort() : userAnswer + "," + data.getSort();
                        if(isMulti){
                            // Selected options are coloured right or wrong straight away, and
                            // commitAnswer refreshes the adapter afterwards.
                            data.setCorrectType(questionData.getRightAnswer().contains(data.getSort())? LiveConstant.opition_type_right:LiveConstant.opition_type_false);
                        }else{
                            data.setCorrectType(data.getSort().equals(questionData.getRightAnswer())? LiveConstant.opition_type_right:LiveConstant.opition_type_false);
                        }
                    }
                }
            }

            // An empty answer only shows a toast. Nothing is sent, and the timer keeps running.
            if (TextUtils.isEmpty(userAnswer)) {
                ToastUtils.showShort("答案不能为空哦");
                return;
            }
        }
        // Right only on an exact match. With the key "A,C", picking A and C gives "A,C", which is
        // right, while picking only A gives "A", which is wrong.
        boolean isRight = TextUtils.equals(userAnswer,questionData.getRightAnswer());
        commitAnswer(questionData.getQuestionId()+"",userAnswer,isRight,isInput,false);
    }

    /**
     * The answer is sent through messageHelp before the UI changes. When isOtherAnswer is true,
     * the options are recoloured from the userAnswer string itself rather than from the current
     * selection state.
     */
    public void commitAnswer(String questionId,String userAnswer,boolean isRight,boolean isInput,boolean isOtherAnswer){
        //发送信息说明答案
            messageHelp.commitAnswer(questionId, userAnswer,isRight);
            questionData.setLgwUserAnswer(userAnswer);
            if(isInput){
                etInput.setText(userAnswer);
                showInputAnswerUi();
            }else{
                questionAdapter.notifyDataSetChanged();
            }
            stopTime();
            hideCommonUi();
            tvUserLeiDou.setText(isRight?"雷豆：50":"雷豆：0");
            // seconds was frozen by stopTime just above, so it shows the time of the commit.
            tvUseTime.setText("用时："+seconds+"s");
            if(isOtherAnswer){
                if (etInput.getVisibility() == View.VISIBLE) {
                    if(isRight){
                        etInput.setTextColor(getResources().getColor(R.color.live_font_green));
                    }else{
                        etInput.setTextColor(getResources().getColor(R.color.live_font_red));
                    }
                }else{
                    for (OpitionData data: questionAdapter.getData()) {
                        // Labels are matched with contains against the comma-joined answer, so
                        // "A,C" marks both A and C.
                        if(userAnswer.contains(data.getSort())){
                            //用户选择项
                            data.setCorrectType(isRight ? LiveConstant.opition_type_right:LiveConstant.opition_type_false);
                        }else {
                            data.setCorrectType(LiveConstant.opition_type_normal);
                        }
                    }
                    questionAdapter.notifyDataSetChanged();
                }
            }
            // Setting isCommit stops the later reveal from posting an empty answer.
            isCommit = true;
            showOtherAnswer(new AnswerData(nickName,isRight));
    }

    private void initCommitEvent() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAnswerUI(false);
            }
        });
    }

    private void initQuestionRecycler() {
        // Options are laid out in 5 columns, so 8 options take two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(),5);
        rvQuestion.setLayoutManager(manager);
        questionAdapter = new QuestionAdapter(null);
        rvQuestion.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!opitionItemEnable){
                    return ;
                }
                OpitionData clickData = (OpitionData) adapter.getItem(position);
                if(clickData == null){
                    return ;
                }
                List<OpitionData> data = questionAdapter.getData();
                // Single choice selects the clicked option and clears the others. Multi-choice
                // toggles only the clicked option.
                if(!isMulti){
                    //单选
                    for (OpitionData temp: data) {
                        temp.setCorrectType(temp.getSort().equals(clickData.getSort())?LiveConstant.opition_type_select:LiveConstant.opition_type_normal);
                    }
                }else{
                    clickData.setCorrectType(clickData.getCorrectType() == LiveConstant.opition_type_select ? LiveConstant.opition_type_normal : LiveConstant.opition_type_select);
                }
                adapter.notifyDataSetChanged();
                // Enabled after any click, even one that leaves no option selected. The empty
                // check in commitAnswerUI covers that case.
                tvCommit.setEnabled(true);
            }
        });
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        tvQuestionSort = root.findViewById(R.id.tvQuestionSort);
        rvQuestion = root.findViewById(R.id.rvQuestion);
        etInput = root.findViewById(R.id.etInput);
        tvUserAnswer = root.findViewById(R.id.tvUserAnswer);
        tvUseTime = root.findViewById(R.id.tvUseTime);
        tvUserLeiDou = root.findViewById(R.id.tvUserLeiDou);
        tvOtherStatus = root.findViewById(R.id.tvOtherStatus);
        pbOtherBar = root.findViewById(R.id.pbOtherProgress);
        llAnswer = root.findViewById(R.id.ll_answer);
        tvCommit = root.findViewById(R.id.tvCommit);
        llUserAnwser = root.findViewById(R.id.llUserAnswer);
        llQuestionRoot = root.findViewById(R.id.llQuestionRoot);
        llQuestionRoot.setVisibility(View.GONE);

        initQuestionRecycler();
        initCommitEvent();
        addQuestionEvent();
        pbOtherBar.setMax(100);
        pbOtherBar.setProgress(0);
    }

    /**
     * 把整个布局设置为初始界面
     */
    private void showCommonUi(){
        isCommit = false;
        isMulti = false;
        opitionItemEnable = true;
        llQuestionRoot.setVisibility(View.VISIBLE);
        llAnswer.setVisibility(View.GONE);
        llUserAnwser.setVisibility(View.GONE);
        tvCommit.setEnabled(false);
        tvCommit.setVisibility(View.VISIBLE);
        tvUserAnswer.setText("答案："); 
        tvUseTime.setText("用时：");
        if(questionAdapter != null)questionAdapter.setNewData(new ArrayList<OpitionData>());
        correctNum=0;
        wrongNum = 0;
        pbOtherBar.setProgress(0);
        tvOtherStatus.setText("");
        tvUserLeiDou.setText("雷豆：0");
    }

    /**
     * 答题后commit和选项不显示
     */
    private void hideCommonUi(){
        tvCommit.setVisibility(View.GONE);
        llUserAnwser.setVisibility(View.VISIBLE);
        opitionItemEnable = false;
        etInput.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus callbacks from touching views after the fragment is destroyed, and the
        // question timer with them.
        RxBus.getDefault().unregister(this);
        stopTime();
    }
}
