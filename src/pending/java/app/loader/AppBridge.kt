/*
 * Bundles five callback roles in one class, and the role that runs decides what `target` must
 * hold. The `ResultSink` methods report to a `DebugTracker` when `mode` is 5, and otherwise resume
 * or launch work on a `Continuation`. `loadLibrary` serves MMKV. It first tries a normal system
 * load, and on failure extracts the library from the APK into the app's private "lib" directory
 * and loads it by path. The heartbeat callbacks update a `HeartBeatModule`'s flag and timeout,
 * `release` returns byte arrays to the target, and `getInstance` lazily builds a process-wide
 * mode-0 bridge whose target is the MMKV utility.
 */
package app.loader

import android.content.Context
import android.os.Build
import android.util.Log
import app.nativelibs.ApkLibFinder
import app.nativelibs.MissingLibraryException
import app.nativelibs.NativeLibManager
import app.nativelibs.PrefixFilter
import app.playback.AppScopeHolder
import app.playback.DebugLog
import app.playback.DecodeCoroutine
import app.playback.DecodeError
import app.playback.DecodeRequest
import app.playback.DelayedTask
import app.playback.ErrorMessages
import app.playback.EventBus
import app.playback.HeartBeatModule
import app.playback.HeartBeatTask
import app.playback.HeartCheckFailTask
import app.playback.MmkvUtil
import app.playback.ResultSink
import app.playback.SendCallback
import cache.ref.ResourceReleaser
import com.tencent.mmkv.MMKV
import logging.LogListener
import tracking.DebugTracker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch

class AppBridge(val mode: Int)
    : LogListener, ResourceReleaser<Any>, MMKV.LibLoader, SendCallback, ResultSink {

    /**
     * The cast in each method fixes the type this field must hold, for example `Context` for
     * `loadLibrary` or `HeartBeatTask` for the heartbeat callbacks. A wrong type throws
     * `ClassCastException`.
     */
    var target: Any? = null

    constructor(target: Any?, mode: Int) : this(mode) {
        this.target = target
    }

    override fun onError(code: Int, message: String?) {
        when {
            // In mode 5 the passed message is ignored, and the tracker receives the text
            // `ErrorMessages.forCode` gives for the code.
            mode == 5 -> {
                val tracker = target as DebugTracker
                tracker.reportError(code, ErrorMessages.forCode(code))
            }
            else -> {
                val continuation = target as Continuation<Any?>
                continuation.resume(
                    DecodeError(code, message ?: "GetLocalError")
                )
            }
        }
    }

    override fun log(level: Int, tag: String?, message: String?) {
        val listeners = target as Array<LogListener>
        // Each log line is forwarded to every listener in the array, in array order.
        listeners.forEach { it.log(level, tag, message) }
    }

    override fun loadLibrary(name: String?) {
        val manager = NativeLibManager()
        val ctx = target as Context?
            ?: throw IllegalArgumentException("Given context is null")
        // A null context or a null or empty name fails before any loading is attempted.
        if (name.isNullOrEmpty()) throw IllegalArgumentException("Given library is either null or empty")

        NativeLibManager.logDebug("Beginning load of %s...", name)

        val encoder = manager.nameEncoder
        val loadedLibs = manager.loadedLibs

        // A name already in the manager's loaded set skips both load paths.
        if (loadedLibs.contains(name)) {
            NativeLibManager.logDebug("%s already loaded previously!", name)
        } else {
            try {
                // The normal system load is tried first. Only an `UnsatisfiedLinkError` triggers
                // the APK fallback.
                System.loadLibrary(name)
                loadedLibs.add(name)
                NativeLibManager.logDebug("%s (%s) was loaded normally!", name, null)
            } catch (unsatisfiedLinkError: UnsatisfiedLinkError) {
                NativeLibManager.logDebug(
                    "Loading the library normally failed: %s",
                    Log.getStackTraceString(unsatisfiedLinkError)
                )
                NativeLibManager.logDebug(
                    "%s (%s) was not loaded normally, re-linking...", name, null
                )

                val libFile = manager.getLibFile(ctx, name)
                // An existing file at the target path skips extraction and is loaded directly
                // below.
                if (!libFile.exists()) {
                    // Mode 0 makes the directory private to the app.
                    val dir = ctx.getDir("lib", 0)
                    val currentLibFile = manager.getLibFile(ctx, name)
                    val libName = encoder.mapLibraryName(name)

                    // Other files in the directory that start with the mapped library name are
                    // deleted. This leaves only the target path.
                    dir.listFiles(PrefixFilter(libName))?.let { matchingFiles ->
                        matchingFiles.forEach { file ->
                            if (file.absolutePath != currentLibFile.absolutePath) {
                                file.delete()
                            }
                        }
                    }

                    var supportedAbis = Build.SUPPORTED_ABIS
                    // When `SUPPORTED_ABIS` is empty, the list is `CPU_ABI`, followed by
                    // `CPU_ABI2` if that is non-empty.
                    if (supportedAbis.isEmpty()) {
                        val abi2 = Build.CPU_ABI2
                        supportedAbis = if (abi2.isNullOrEmpty()) {
                            arrayOf(Build.CPU_ABI)
                        } else {
                            arrayOf(Build.CPU_ABI, abi2)
                        }
                    }

                    val encodedLibName = encoder.mapLibraryName(name)
                    // If no APK entry matches any ABI, a `MissingLibraryException` is thrown and
                    // nothing is loaded.
                    val entry = ApkLibFinder.findLibraryEntry(ctx, supportedAbis, encodedLibName, manager)
                        ?: throw MissingLibraryException(encodedLibName)

                    // Extract the library from the APK, trying up to five times; the load below runs either way.
                    try {
                        // An `IOException`, a failed file creation or a short copy moves on to the
                        // next attempt. After five failures the loop simply ends.
                        for (attempt in 0 until 5) {
                            NativeLibManager.logDebug("Found %s! Extracting...", encodedLibName)
                            val created = try {
                                libFile.exists() || libFile.createNewFile()
                            } catch (_: IOException) {
                                continue
                            }
                            if (!created) continue
                            if (copyEntry(entry, libFile)) {
                                // Passing false as `ownerOnly` makes the file readable and
                                // executable by all users, while only the owner can write.
                                libFile.setReadable(true, false)
                                libFile.setExecutable(true, false)
                                libFile.setWritable(true)
                                break
                            }
                        }
                    } finally {
                        try {
                            // The APK zip is closed whether or not extraction succeeded. Errors on
                            // close are ignored.
                            entry.zipFile.close()
                        } catch (_: IOException) {
                        }
                    }
                }

                val absolutePath = libFile.absolutePath
                // A failure here propagates as `UnsatisfiedLinkError`, and the name joins the
                // loaded set only after success.
                System.load(absolutePath)
                loadedLibs.add(name)
                NativeLibManager.logDebug("%s (%s) was re-linked!", name, null)
            }
        }
    }

    /**
     * Copies the entry in 4096-byte chunks and syncs the descriptor so the bytes reach disk. It
     * reports success only if the byte count equals the file's length. For example, 81920 bytes
     * copied to a file of length 81920 returns true. Any `IOException` returns false, and both
     * streams are closed quietly.
     */
    private fun copyEntry(entry: ApkLibFinder.LibEntry, libFile: File): Boolean {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            input = entry.zipFile.getInputStream(entry.entry)
            output = FileOutputStream(libFile)
            val buffer = ByteArray(4096)
            var total: Long = 0
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead == -1) break
                output.write(buffer, 0, bytesRead)
                total += bytesRead.toLong()
            }
            output.flush()
            output.fd.sync()
            return total == libFile.length()
        } catch (_: IOException) {
            return false
        } finally {
            ApkLibFinder.closeQuietly(input)
            ApkLibFinder.closeQuietly(output)
        }
    }

    override fun onFail(code: Int, message: String?) {
        val task = target as HeartBeatTask
        val heartBeatModule = task.module as HeartBeatModule
        DebugLog.info(heartBeatModule.tag, "SendHeartCheckMsg Fail ! ErrCode=$code, ErrMsg:$message")
        // The checking flag is cleared before the code is examined, so a new check can start after
        // any failure.
        heartBeatModule.checking.set(false)
        // Code 10001 logs an error, 10010 posts a `HeartCheckFailTask`, and 10020 logs again. Any
        // other code gets only the log line above.
        when (code) {
            10001 -> {
                DebugLog.error(heartBeatModule.tag, "rb" + "SendHeartCheckMsg IM_system init faile!", null)
            }
            10010 -> {
                EventBus.post(HeartCheckFailTask(heartBeatModule, true, message))
            }
            10020 -> {
                val tag = heartBeatModule.tag
                DebugLog.info(tag, "SendHeartCheckMsg Fail! ErrCode=$code, ErrMsg:$message")
            }
        }
    }

    override fun onSuccess() {
        val task = target as HeartBeatTask
        val heartBeatModule = task.module as HeartBeatModule
        DebugLog.info(heartBeatModule.tag, "Send Heart Check Msg Success!")
        // The module's timeout task is removed from `EventBus`, then scheduled with `DelayedTask`
        // after 5000 ms if it exists.
        EventBus.remove(heartBeatModule.timeoutTask)
        val timeoutTask = heartBeatModule.timeoutTask
        if (timeoutTask != null) {
            DelayedTask.schedule(timeoutTask, 5000L)
        }
    }

    override fun release(obj: Any) {
        val byteArray = obj as ByteArray
        val ref = target as com.facebook.imagepipeline.memory.k_2
        // The array is passed to `release` on the target's `b` member.
        ref.b.release(byteArray)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AppBridge? = null

        @JvmStatic
        fun getInstance(context: Context): AppBridge {
            // Double-checked locking on the `@Volatile` field means at most one bridge is built.
            // The instance is published only after MMKV is initialized and `target` is set.
            return instance ?: synchronized(AppBridge::class.java) {
                instance ?: run {
                    val appContext = context.applicationContext
                    val bridge = AppBridge(0).apply {
                        MmkvUtil.initialize(appContext)
                        target = MmkvUtil.getInstance()
                    }
                    instance = bridge
                    bridge
                }
            }
        }
    }
    override fun onErrorMessage(message: String) {
        when {
            mode == 5 -> {
                val tracker = target as DebugTracker
                // In mode 5 the passed message is ignored, and the tracker always receives the
                // text for code 10014.
                tracker.reportMessage(ErrorMessages.forCode(10014))
            }
            else -> {
                val continuation = target as Continuation<Any?>
                continuation.resume(DecodeError(10014, message))
            }
        }
    }

    override fun dispatch(result: DecodeRequest) {
        when {
            mode == 5 -> {
                val tracker = target as DebugTracker
                tracker.reportResult(result)
            }
            else -> {
                val scope = AppScopeHolder.scope
                val continuation = target as Continuation<Any?>
                // Outside mode 5, the request and continuation are handed to `DecodeCoroutine` on
                // the shared app scope, and this method returns before it runs.
                scope.launch(block = DecodeCoroutine(result, continuation, null))
            }
        }
    }
}
