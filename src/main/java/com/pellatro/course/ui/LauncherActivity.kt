package com.pellatro.course.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pellatro.course.view.pop.PrivateProtocolPop
import com.pellatro.factory.persistence.sp.IdentSPUtil

/**
 * The start: privacy-protocol consent (asked until given; refusing closes the app), then the guide
 * on first run, else the main screen.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (IdentSPUtil.getIsAgreeProtocol()) {
            goOn()
            return
        }
        // No consent yet, so the popup decides, and this activity stays open until the user
        // answers.
        val pop = PrivateProtocolPop(this)
        // The popup stores the consent itself after onSuccess.
        pop.setListen(object : PrivateProtocolPop.PrivateProtocolLisenter {
            override fun onSuccess() = goOn()
            // Refusing closes the launcher, so no later screen opens without consent.
            override fun onFail() = finish()
        })
        pop.showPop()
    }

    private fun goOn() {
        val next = if (IdentSPUtil.getIsShowNewGuide()) GuideActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, next))
        // Finishing takes the launcher off the back stack, so Back from the next screen does not
        // return to it.
        finish()
    }
}
