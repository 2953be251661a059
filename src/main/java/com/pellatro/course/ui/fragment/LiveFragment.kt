/*
 * Lets the user join a live classroom with a room number, a passcode and a nickname. initData
 * fills the nickname from the stored account and wires the enter button, and lazyData refreshes
 * the nickname each time the page loads lazily. On enter, a logged-out user is sent to login;
 * otherwise the room and passcode fields must hold text, HttpUtil.joinLiveRoom is called with the
 * room number, and JoinRoomObserver checks the reply. The observer stores the returned user sig,
 * then requires a nickname and a passcode equal to the room's student passcode before launching
 * LgwLiveActivity. Listener and observer reach the fields through the fragment they hold, reading
 * them from the view each time.
 */
package com.pellatro.course.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.blankj.utilcode.util.ToastUtils
import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.course.R
import com.pellatro.course.base.BaseFragment
import com.pellatro.course.login.LoginAndRegistActivity
import com.pellatro.factory.base.BaseResult
import com.pellatro.factory.data.LiveUserSig
import com.pellatro.factory.net.BaseObserver
import com.pellatro.factory.net.HttpUtil
import com.pellatro.factory.persistence.Account
import com.pellatro.tencentlive.ui.LgwLiveActivity

class LiveFragment : BaseFragment<BaseContract.Presenter>() {
    override fun getContentLayoutId(): Int = R.layout.fragment_live

    override fun initWidget(root: View) {
        super.initWidget(root)

    }

    override fun lazyData() {
        super.lazyData()
        // Logged out: the field is cleared so an earlier user's nickname is not left showing.
        if (!Account.isLogin()) {
            requireView().findViewById<AppCompatEditText>(R.id.etNickName)
                .setText("")
        } else {
            if (requireView().findViewById<AppCompatEditText>(R.id.etNickName) != null)
                // Only an empty field is filled, so a nickname the user already typed survives the
                // page being shown again.
                if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.etNickName).text.toString()))
                    requireView().findViewById<AppCompatEditText>(R.id.etNickName)
                        .setText(Account.getUser().nickname)

        }
    }

    override fun initData() {
        super.initData()
        // Account.getUser() can be null here, so the nickname is only prefilled when a user is
        // stored.
        if (Account.getUser() != null)
            requireView().findViewById<AppCompatEditText>(R.id.etNickName)
                .setText(Account.getUser().nickname)

        requireView().findViewById<TextView>(R.id.tvEnter)
            .setOnClickListener(EnterClickListener(this))

    }

    /**
     * Keeps the fragment so that it and the JoinRoomObserver it creates can read the input fields.
     */
    private class EnterClickListener(val fragment: LiveFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!Account.isLogin()) {
                LoginAndRegistActivity.show(fragment.activity, LoginAndRegistActivity::class.java)
            } else {
                // Both field checks stop at the first empty field with a toast and send no
                // request; the nickname is only checked after the server answers.
                if (TextUtils.isEmpty(
                        fragment.requireView().findViewById<AppCompatEditText>(R.id.etRoomId)
                            .text.toString()
                    )
                ) {
                    ToastUtils.showShort("请输入教室号")
                    return
                }
                if (TextUtils.isEmpty(
                        fragment.requireView().findViewById<AppCompatEditText>(R.id.etPassword)
                            .text.toString()
                    )
                ) {
                    ToastUtils.showShort("请输入口令")
                    return
                }
                // Only the room number is sent; the passcode is compared locally against the
                // student passcode in the reply.
                HttpUtil.joinLiveRoom(
                    fragment.requireView().findViewById<AppCompatEditText>(R.id.etRoomId)
                        .text.toString()
                )
                    .subscribe(JoinRoomObserver(this))
            }
        }

        private class JoinRoomObserver(val listener: EnterClickListener) :
            BaseObserver<BaseResult<LiveUserSig?>>() {
            override fun onSuccess(t: BaseResult<LiveUserSig?>) {
                // A reply that is not a success shows nothing to the user.
                if (t.isSuccess()) {
                    // The sig is stored before the nickname and passcode checks, so it is kept
                    // even when those checks fail.
                    Account.setUserSig(t.data!!.user_sig)
                    // The user may have left the page before the room answered.
                    listener.fragment.view ?: return
                    if (TextUtils.isEmpty(
                            listener.fragment.requireView()
                                .findViewById<AppCompatEditText>(R.id.etNickName).text.toString()
                        )
                    ) {
                        ToastUtils.showShort("昵称不能为空")
                    } else {
                        // The entered passcode must match the student passcode returned for the room
                        if (TextUtils.equals(
                                t.data!!.student,
                                listener.fragment.requireView()
                                    .findViewById<AppCompatEditText>(R.id.etPassword).text.toString()
                            )
                        ) {

                            // For example, a room field of "1024" launches room 1024 with the
                            // fixed title and the typed nickname, all read again from the view.
                            LgwLiveActivity.launcherClassroomLiveActivity(
                                listener.fragment.activity,
                                Integer.parseInt(
                                    listener.fragment.requireView()
                                        .findViewById<AppCompatEditText>(R.id.etRoomId)
                                        .text.toString()
                                ), "直播",
                                listener.fragment.requireView()
                                    .findViewById<AppCompatEditText>(R.id.etNickName).text.toString()
                            )

                        } else {
                            ToastUtils.showShort("口令输入错误！")
                        }
                    }
                }

            }

            /**
             * Shows the error's message as a toast after the base observer's own handling.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.showShort(e.message)
            }
        }
    }


}
