/*
 * Shows the personal center: the user's name and avatar at the top and a menu list below. Each
 * onResume asks the server for the current user; a successful reply stores that user through
 * Account.login, while a reply without success or a failed request logs the account out. Either
 * way setUser then redraws the header from Account. Tapping the avatar or the name opens settings
 * when logged in and the login screen otherwise, and each list row opens a screen chosen by its
 * position.
 */
package com.pellatro.course.ui.fragment

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pellatro.common.factory.presenter.BaseContract
import com.pellatro.common.utils.glide.GlideUtil
import com.pellatro.course.R
import com.pellatro.course.base.BaseFragment
import com.pellatro.course.login.LoginAndRegistActivity
import com.pellatro.course.ui.DealActivity
import com.pellatro.course.ui.presonal.DownloadRecordActivity
import com.pellatro.course.ui.presonal.PersonalAdapter
import com.pellatro.course.ui.presonal.SettingActivity
import com.pellatro.factory.base.BaseResult
import com.pellatro.factory.data.login.AccountLoginData
import com.pellatro.factory.net.BaseObserver
import com.pellatro.factory.net.HttpUtil
import com.pellatro.factory.net.NetWorkUrl
import com.pellatro.factory.net.exception.ResponseThrowable
import com.pellatro.factory.persistence.Account

import de.hdodenhof.circleimageview.CircleImageView

class PersonCenterFragment : BaseFragment<BaseContract.Presenter>() {
    override fun getContentLayoutId(): Int = R.layout.fragment_personal

    /**
     * Created in initData; its rows come from PersonCenterData.getPersonSettingData.
     */
    var personalAdapter: PersonalAdapter? = null
    /**
     * Refreshing on every resume lets the header pick up a login or logout made on another screen.
     */
    override fun onResume() {
        super.onResume()
        freshUserInfo()
    }

    private fun freshUserInfo() {
        HttpUtil.getUserInfoNew()
            .subscribe(object : BaseObserver<BaseResult<AccountLoginData>>() {
                override fun onSuccess(t: BaseResult<AccountLoginData>) {
                    // A reply that arrives but is not a success is treated as a logged-out
                    // session.
                    if (t.isSuccess()) {
                        Account.login(t.data!!.user)
                    } else {
                        Account.setLogout()
                    }

                    setUser()

                }

                // A failed request also clears the stored login, then redraws the header in the
                // logged-out state.
                override fun onFail(responseThrowable: ResponseThrowable) {
                    super.onFail(responseThrowable)
                    Account.setLogout()
                    setUser()
                }

            })
    }

    fun setUser() {
        // A reply that comes after the user left the page has no view to show it in.
        view ?: return
        // When logged out, a login prompt text replaces the nickname.
        requireView().findViewById<TextView>(R.id.tvUserName).text = if (Account.isLogin()) {
            Account.getUser().nickname
        } else "请登录"
        // The account's image path is appended to the site address; when logged out an empty
        // address is passed, and the third argument picks the image resource, the portrait when
        // logged in and the no-login head otherwise.
        GlideUtil.loadCircleImage(
            requireView().findViewById<CircleImageView>(R.id.ivUserHead),
            if (Account.isLogin()) ("https://www.course-site.example" + Account.getUser().image) else "",
            if (Account.isLogin()) R.mipmap.ic_portrait
            else
                R.mipmap.ic_head_nologin
        )
    }

    override fun initData() {
        super.initData()
        // Draws the header from the stored account right away; freshUserInfo redraws it once the
        // server answers.
        setUser()
        personalAdapter = PersonalAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPersonal).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvPersonal).adapter = personalAdapter

        // The avatar and the name share the same click rule.
        requireView().findViewById<CircleImageView>(R.id.ivUserHead).setOnClickListener {
            if (Account.isLogin()) {
                SettingActivity.show(activity, SettingActivity::class.java)
            } else {
                LoginAndRegistActivity.show(
                    activity,
                    1001
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tvUserName).setOnClickListener {
            if (Account.isLogin()) {
                SettingActivity.show(activity, SettingActivity::class.java)
            } else {
                LoginAndRegistActivity.show(
                    activity,
                    1001
                )
            }
        }



        personalAdapter?.apply {
            setNewData(PersonCenterData.getPersonSettingData())
            // Rows are matched by position, so the order of getPersonSettingData must fit: 0 is
            // settings or login, 1 the user protocol, 2 the privacy protocol, 3 download records;
            // any other position does nothing.
            setOnItemClickListener { adapter, view, position ->
                when (position) {
                    0 -> {
                        if (!Account.isLogin()) {
                            LoginAndRegistActivity.show(
                                activity,
                                1001
                            )
                        } else {
                            SettingActivity.show(activity, SettingActivity::class.java)
                        }
                    }
                    1 -> {
                        // Opens DealActivity with a title and the document address taken from
                        // NetWorkUrl.
                        DealActivity.show(
                            activity,
                            "用户协议",
                            NetWorkUrl.DOCUMENT_USER_PROTOCOL
                        )
                    }
                    2 -> {
                        DealActivity.show(
                            activity,
                            "隐私协议",
                            NetWorkUrl.DOCUMENT_PRIVATE_PROTOCOL
                        )
                    }
                    3 -> DownloadRecordActivity.show(activity, DownloadRecordActivity::class.java)
                }
            }
        }

    }
}
