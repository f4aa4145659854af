/*
 * Opens the agent dialog only when microphone permission is held. Without permission, it logs a
 * refused trace event and requests RECORD_AUDIO with a scene-dependent request code. With
 * permission, it logs a granted event and sends a showAgentDialog event carrying the scene to the
 * React Native fragment tagged reactFragment. A separate method shows the rationale dialog.
 */
package com.ximalaya.ting.app.agent.helper

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.trace.TraceManager2
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.ximalaya.ting.app.agent.permission.AudioRecordPermissionRationaleDialog
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.reactnative.IRNFragment
import XMC.Base.Interface.ToStringHelper

object AgentHelper {


    fun showAgentDialog(scene: String = "2", source: String = "") {
        // Returns silently when there is no current activity or it is not a BaseActivity.
        val activity = ActivityStackManager.getInstance().currentActivity as? BaseActivity
        if (activity == null) return

        // Set before the permission check, so both branches record the latest source.
        mSourceStatic = source

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            eventReport(source, false)
            ActivityCompat.requestPermissions(
                activity,
                arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                if ("1" == scene) REQUEST_RECORD_AUDIO_AICHANNEL_PERMISSION_CODE else REQUEST_RECORD_AUDIO_PERMISSION_CODE
            )
        } else {
            eventReport(source, true)
            val fragment = activity.supportFragmentManager.findFragmentByTag("reactFragment")

            // If no fragment has that tag, or it is not an IRNFragment, the dialog request is
            // dropped.
            if (fragment != null && fragment is IRNFragment) {
                val params: WritableMap =
                    Arguments.createMap()
                params.putString("scene", scene)
                fragment.sendEvent("showAgentDialog", params)
            }
        }
    }


    fun showPermissionDeniedDialog(activity: BaseActivity) {
        try {
            activity.let {
                // Exceptions thrown while showing the dialog are printed and swallowed, not
                // rethrown.
                AudioRecordPermissionRationaleDialog().show(it.supportFragmentManager, "AudioPermissionDenyDialog")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    const val REQUEST_RECORD_AUDIO_PERMISSION_CODE = 0x3e9
    const val REQUEST_RECORD_AUDIO_AICHANNEL_PERMISSION_CODE = 0x3ea

    var mSourceStatic = ""

    const val SOURCE_FROM_VOICE_SEARCH = "VoiceSearch"
    const val SOURCE_FROM_SEARCH_VIEW = "SearchView"
    const val SOURCE_FROM_AI_CHANNEL = "AIChannel"
    const val SOURCE_FROM_FLOAT_BALL = "FloatBall"

    private fun eventReport(source: String, isGrant: Boolean) {
        // Only VoiceSearch, SearchView and FloatBall are traced; AIChannel and unknown sources
        // return here.
        if (!SOURCE_FROM_VOICE_SEARCH.equals(source) && !SOURCE_FROM_SEARCH_VIEW.equals(source) && !SOURCE_FROM_FLOAT_BALL.equals(
                source
            )
        ) {
            return
        }

        // Falls through to the float-ball label, since only FloatBall can reach the else branch.
        val sourceName = if (SOURCE_FROM_VOICE_SEARCH.equals(source)) {
            "键盘上方语音"
        } else if (SOURCE_FROM_SEARCH_VIEW.equals(source)) {
            "搜索内语音"
        } else {
            "悬浮球"
        }


        // Labels the permission state seen at call time, not the user's answer to the request.
        val name = if (isGrant) "允许" else "拒绝"

        val event = TraceManager2.EventBuilder()
        event.metaId = 68726
        event.serviceId = "others"
        ToStringHelper.trackEvent(event, "is_permission", name, "trigger_from", sourceName)
    }


}
