/*
 * Collects the constants the extension shares. Integer result codes have KDoc listing the bundle
 * extras that go with each one, and string keys name those extras. The rest are UX state values,
 * negative error codes, namespace and name strings, business keys and scene names. All are
 * compile-time consts, so Kotlin inlines their values at each use site, and callers must be
 * recompiled when one changes.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension

object XMAiConstants {
    /**
     * RESULT_CODE_ERROR is -1, the same number as ERROR_OTHER_ERROR, so a caller must know which
     * kind of code an int holds. The documented result codes run from 3 to 11.
     */
    const val RESULT_CODE_ERROR = -1
    const val RESULT_CODE_CONNECTION_STATE_CHANGED = 1
    const val RESULT_CODE_UX_STATE_CHANGED = 2

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_RECOGNIZE_RESULT] big string
     * [EXTRA_RECOGNIZE_IS_END] true则为ASR终点结果，false则为ASR中点结果
     * [EXTRA_RECOGNIZE_END_TYPE] ASR结束来源
     */
    const val RESULT_CODE_RECOGNIZE_RESULT = 3

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_TEXT] big string. 助手回复内容
     */
    const val RESULT_CODE_WRITTEN_ANSWER = 4

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_MESSAGE_ID] String to identify speaker
     * [EXTRA_PLAYLIST] PlayList
     * [EXTRA_CONTENT_TYPE] 文本类型
     */
    const val RESULT_CODE_ON_PLAY_TTS = 5

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_INTENT] Intent
     */
    const val RESULT_CODE_INTENT = 6

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_PLAYLIST] PlayList
     */
    const val RESULT_CODE_PLAYLIST = 7

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     */
    const val RESULT_CODE_ON_AI_RADIO_NEED_MULTI_TURN = 8

    /**
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     */
    const val RESULT_CODE_ON_PREPARE_PLAYER_FOR_AI_RADIO = 9

    /**
     * 服务端下发的回复候选主题列表
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_TEXT] 候选主题列表的JSON
     */
    const val RESULT_CODE_ON_SUGGESTIONS = 10

    /**
     * 服务端下发的多轮对话提醒，由服务端下发单独的directive
     * obj extras
     * [EXTRA_DIALOG_ID] 本次会话唯一id
     * [EXTRA_TITLE] 提醒标题
     * [EXTRA_TEXT] 提醒内容
     * [EXTRA_DATA] 多轮对话的列表的JSON
     */
    const val RESULT_CODE_ON_SELECT = 11

    /**
     * These are the keys named in the result-code KDoc above. Readers must use the exact same
     * strings as writers, so changing a value separates the two sides.
     */
    const val EXTRA_MESSAGE_ID = "message_id"
    const val EXTRA_DIALOG_ID = "dialog_id"
    const val EXTRA_RECOGNIZE_RESULT = "recognize_result"
    const val EXTRA_RECOGNIZE_IS_END = "recognize_is_end"
    const val EXTRA_RECOGNIZE_END_TYPE = "recognize_end_type"
    const val EXTRA_CONTENT_TYPE = "content_type"
    const val EXTRA_TEXT = "text"
    const val EXTRA_INTENT = "intent"
    const val EXTRA_PLAYLIST = "playlist"
    const val EXTRA_TITLE = "title"
    const val EXTRA_DATA = "xm_data"

    /**
     * These keys for error details and a sequence number are declared here but are not listed by
     * any result-code KDoc.
     */
    const val EXTRA_ERROR_CODE = "xm_err_code"
    const val EXTRA_ERROR_MSG = "xm_err_msg"
    const val EXTRA_SEQ = "seq"

    /**
     * The UX states run in order from 0 to 5: idle, listening, thinking, speaking, finished,
     * error.
     */
    const val STATE_IDLE = 0

    const val STATE_LISTENING = 1

    const val STATE_THINKING = 2

    const val STATE_SPEAKING = 3

    const val STATE_FINISHED = 4

    const val STATE_ERROR = 5

    //错误码
    const val ERROR_OTHER_ERROR = -1
    /**
     * Every error code is negative. They run from -1 to -9 in order, then jump to -14, so a new
     * code must not reuse any existing value.
     */
    const val ERROR_RECORD_PERMISSION = -2
    const val ERROR_TIMEOUT = -3
    const val ERROR_RECORD_ERROR = -4
    const val ERROR_LOST_FOCUS = -5
    const val ERROR_REPLACE_BY_NEW_QUEUE = -6
    const val ERROR_DISCONNECTED = -7
    const val ERROR_CANCELED = -8
    const val ERROR_SILENCE_TIMEOUT = -9
    const val ERROR_RESOURCE_NOT_FOUND = -14

    /**
     * Each NAMESPACE_ constant comes before the NAME_ constants grouped with it. The strings
     * differ in casing style, such as "ttsStart" and "RecognizeResult", so they must be matched
     * exactly as written.
     */
    const val NAMESPACE_SPEECH = "Speech"
    const val NAME_RECOGNIZE_RESULT = "RecognizeResult"
    const val NAME_START_CAPTURE = "StartCapture"
    const val NAME_STOP_CAPTURE = "StopCapture"
    const val NAME_INTENT = "Intent"
    const val NAME_TTS_START = "ttsStart"
    const val NAME_TTS_END = "ttsEnd"
    const val NAME_WRITTEN_ANSWER = "WrittenAnswer"

    const val NAMESPACE_SYSTEM = "System"

    /**
     * This name is grouped under System, while ttsStart and ttsEnd are grouped under Speech.
     */
    const val NAME_TTS_FINISH = "ttsFinish"

    const val NAMESPACE_AUDIO_PLAYER = "AudioPlayer"
    const val NAME_PLAYLIST = "PlayList"
    const val NAME_PLAY_URL = "PlayUrl"
    const val NAME_NOOP = "Noop"

    const val NAMESPACE_CHAT_XMLY = "ChatXmly"
    const val NAME_SUGGESTIONS = "Suggestions"
    const val NAME_PART_END = "PartEnd"
    const val NAME_SELECT = "Select"

    /**
     * These are business keys plus the command key. Their strings are short and generic, so they
     * must be read back under the same names.
     */
    const val BUSINESS_PART = "part"
    const val BUSINESS_TITLE = "title"
    const val BUSINESS_START = "start"
    const val BUSINESS_PLAN = "plan"
    const val EXTRA_COMMAND = "command"

    /**
     * There are three AI radio scene strings (create, UGC, PGC), with SCENE_AGENT listed after
     * them.
     */
    const val SCENE_AI_RADIO = "IOVCreateAIRadio"

    const val SCENE_AI_RADIO_UGC = "IOVAIRadioUGC"

    const val SCENE_AI_RADIO_PGC = "IOVAIRadioPGC"

    const val SCENE_AGENT = "IOVSearch"

    /**
     * The keys for UX state and media id are declared apart from the other EXTRA_ keys.
     */
    const val EXTRA_UX_STATE = "ux_state"

    const val EXTRA_MEDIA_ID = "media_id"
}
