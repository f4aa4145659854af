package com.ximalaya.ting.android.car.sdk

import android.os.Bundle
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheet
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheetItem
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheetOption
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioQuestionnaireCollection
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiOnlineAgreement
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.UserService
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The advance API's account, agreement and personal-radio methods, called on the binder the app's
 * CarSDK holds, with the SDK's service on the stand-in: each reaches its body and answers through
 * its receiver.
 */
@RunWith(RobolectricTestRunner::class)
class AdvanceAccountBodiesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so mediaAdvanceApi is read at each use inside withSdkService rather than when the
     * test instance is built; the !! throws if no binder is held.
     */
    private val api get() = CarSDK.instance.mediaAdvanceApi!!

    private fun answer(call: (ResultReceiver) -> Unit): Bundle = awaitOnMain {
        val answer = CompletableDeferred<Bundle>()
        // With a null handler, ResultReceiver calls onReceiveResult on whichever thread sends the
        // result.
        call(object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // A missing result bundle becomes an empty one, so answer never returns null.
                answer.complete(resultData ?: Bundle())
            }
        })
        answer.await()
    }

    private fun signOut() {
        // Passing null to prefetch is how the session is ended here, and the wait holds until
        // UserService reports no login.
        api.prefetch(null)
        waitOnMain("signed out") { !UserService.instance.isLogin() }
    }

    @Test
    fun aBoundThirdAccountSignsInUntilItIsUnbound() = withSdkService(app) { server ->
        val openId = """{"open_id":"o-1"}"""
        // Before anyone signs in, binding is refused with error code -3.
        assertEquals(-3, answer { api.bindThirdAccount("car-app", openId, it) }.getInt("xm_err_code"))
        signInThroughUserService(server)
        // The signed-in uid is kept so the bind result and the later third-party login can be
        // compared to it.
        val uid = api.config!!["uid"]
        val bound = answer { api.bindThirdAccount("car-app", openId, it) }
        assertEquals(0, bound.getInt("xm_err_code"))
        // The bound account comes back under ximaUid and equals the signed-in uid.
        assertEquals(uid, bound.getBundle("xm_data")!!.getString("ximaUid"))
        signOut()
        // While signed out, the open id alone signs the same user back in, as long as the binding
        // exists.
        val login = answer { api.loginByThird("car-app", openId, it) }
        assertEquals(0, login.getInt("xm_err_code"))
        assertTrue(api.isLogin)
        assertEquals(uid, api.config!!["uid"])
        assertEquals(0, answer { api.unbindThirdAccount("car-app", openId, it) }.getInt("xm_err_code"))
        signOut()
        val refused = answer { api.loginByThird("car-app", openId, it) }
        // After unbinding, the same open id is refused with NOT_BOUND and no login happens.
        assertEquals("NOT_BOUND", refused.getString("xm_remote_err_code"))
        assertTrue(!api.isLogin)
    }

    @Test
    fun theProfileNeedsASignedInUser() = withSdkService(app) { server ->
        assertEquals(-3, answer { api.getUserProfile(it) }.getInt("xm_err_code"))
        signInThroughUserService(server)
        // The profile is a User parcelable whose numeric id, as a string, matches the config's
        // uid.
        val profile = answer { api.getUserProfile(it) }.getParcelable<User>("xm_data")!!
        assertEquals(api.config!!["uid"], profile.id.toString())
    }

    @Test
    fun theUserAndPrivacyAgreementsComeFromTheAgreementServer() = withSdkService(app) { server ->
        val user = answer { api.getUserAgreement(it) }.getParcelable<SmartApiOnlineAgreement>("xm_data")!!
        val privacy = answer { api.getPrivacyAgreement(it) }.getParcelable<SmartApiOnlineAgreement>("xm_data")!!
        assertEquals("http://127.0.0.1:${server.port()}/agreement/1.html", user.agreementUrl)
        assertEquals("http://127.0.0.1:${server.port()}/agreement/2.html", privacy.agreementUrl)
    }

    @Test
    fun aPersonalRadioAnswerSheetIsKeptByItsScene() = withSdkService(app) { server ->
        signInThroughUserService(server)
        val questionnaires = answer { api.getPersonalRadioQuestionnaire(it) }
            .getParcelable<PersonalRadioQuestionnaireCollection>("xm_data")!!.questionnaires!!
        val question = questionnaires.single().items!!.single()
        assertEquals("喜欢的内容", question.title)
        // Before a sheet is added for scene 7, the lookup answers NOT_FOUND.
        assertEquals("NOT_FOUND", answer { api.getPersonalRadioAnswerSheet(7, it) }.getString("xm_remote_err_code"))
        // The first two option values of the single question are chosen, and the last assert
        // expects them back as news and crosstalk.
        val chosen = question.options!!.take(2).map { PersonalRadioAnswerSheetOption(it.value) }
        val sheet = PersonalRadioAnswerSheet(7, questionnaires.single().type, listOf(PersonalRadioAnswerSheetItem(question.type, chosen)))
        // The sheet carries the scene, the questionnaire's type and one item with the question's
        // type and the chosen options.
        assertEquals(0, answer { api.addPersonalRadioAnswerSheet(sheet, it) }.getInt("xm_err_code"))
        val kept = answer { api.getPersonalRadioAnswerSheet(7, it) }.getParcelable<PersonalRadioAnswerSheet>("xm_data")!!
        assertEquals(listOf("news", "crosstalk"), kept.items!!.single().options!!.map { it.value })
    }
}
