/*
 * Sends all log calls through one shared XLogger setup whose tags always begin with XMLY. The
 * object's init block runs on first use and sets XLogger's global config and printer, overwriting
 * any earlier setup. Each short overload fills in the default tag or a null throwable. The
 * three-argument forms then pass a Level to logCat, which maps it to an android.util.Log priority
 * and builds a logger for the combined tag.
 */
package com.ximalaya.ting.base.utils.log

import android.util.Log
import group.LogPrinterGroup
import logging.LogConfig
import logging.XLogger
import printer.DefaultLogPrinter
import printer.LogPrinter

object XMLog {
    private const val TAG: String = "XMLY"
    /**
     * A new logger is built on every call for the combined tag; NONE and ALL have no branch of
     * their own and fall back to VERBOSE.
     */
    private val logCat = fun(level: Level, tag: String?, message: String, tr: Throwable?) {
        when (level) {
            Level.VERBOSE -> XLogger.forTag(contactTag(tag)).build().log(Log.VERBOSE, message, tr)
            Level.DEBUG -> XLogger.forTag(contactTag(tag)).build().log(Log.DEBUG, message, tr)
            Level.INFO -> XLogger.forTag(contactTag(tag)).build().log(Log.INFO, message, tr)
            Level.WARN -> XLogger.forTag(contactTag(tag)).build().log(Log.WARN, message, tr)
            Level.ERROR -> XLogger.forTag(contactTag(tag)).build().log(Log.ERROR, message, tr)
            else -> XLogger.forTag(contactTag(tag)).build().log(Log.VERBOSE, message, tr)
        }
    }

    init {
        // Configure the underlying logger with the default tag and a single printer.
        val builder = LogConfig.Builder()
        builder.tag = "XMLY"
        val config = builder.build()
        val printers = arrayOf<LogPrinter>(DefaultLogPrinter())
        // Any existing XLogger state is replaced below, so this warning is only emitted and does
        // not stop the setup.
        if (XLogger.initialized) {
            XLogger.instance.warnAlreadyInitialized()
        }
        XLogger.initialized = true
        XLogger.config = config
        // The group is given exactly the one default printer built above.
        val printerGroup = LogPrinterGroup(1)
        printerGroup.printers = printers
        XLogger.printer = printerGroup
    }

    @JvmStatic
    fun d(msg: String) {
        d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        e(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        i(TAG, msg)
    }

    @JvmStatic
    fun v(msg: String) {
        v(TAG, msg)
    }

    @JvmStatic
    fun w(msg: String) {
        w(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        d(tag, msg, null)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        e(tag, msg, null)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        i(tag, msg, null)
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        v(tag, msg, null)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        w(tag, msg, null)
    }

    @JvmStatic
    fun d(tag: String, msg: String, tr: Throwable?) {
        logCat(Level.DEBUG, tag, msg, tr)
    }

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable?) {
        logCat(Level.ERROR, tag, msg, tr)
    }

    @JvmStatic
    fun i(tag: String, msg: String, tr: Throwable?) {
        logCat(Level.INFO, tag, msg, tr)
    }

    @JvmStatic
    fun v(tag: String, msg: String, tr: Throwable?) {
        logCat(Level.VERBOSE, tag, msg, tr)
    }

    @JvmStatic
    fun w(tag: String, msg: String, tr: Throwable?) {
        logCat(Level.WARN, tag, msg, tr)
    }

    internal fun contactTag(tag: String?): String {
        val tagBuilder = StringBuilder(TAG)
        // A null, empty or XMLY tag gives just XMLY; any other tag is appended, so "Player"
        // becomes "XMLY-Player".
        if (tag != null && tag.isNotEmpty() && tag != TAG) {
            tagBuilder.append("-")
            tagBuilder.append(tag)
        }
        return tagBuilder.toString()
    }

    enum class Level(val value: Int) {
        /**
         * NONE and ALL share Integer.MIN_VALUE and have no Log priority of their own.
         */
        NONE(Integer.MIN_VALUE), VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO),
        WARN(Log.WARN), ERROR(Log.ERROR), ALL(Integer.MIN_VALUE)
    }
}
