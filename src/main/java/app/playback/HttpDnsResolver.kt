/*
 * Resolves host names for OkHttp through a fixed fallback order: a fresh cached entry, then the
 * system resolver run on an IO coroutine, then an HTTP query to a configurable resolver endpoint,
 * and finally any cached entry regardless of age. The LRU cache holds up to 100 hosts and is
 * shared by every path. Its entries are stamped with elapsedRealtime, so one counts as fresh only
 * within the five-minute TTL and only if it is newer than cacheClearedAt. The HTTP step is
 * serialized per host through weakly held locks: concurrent callers for one host wait for a single
 * request and then read its result from the cache.
 */
package app.playback

import android.net.Uri
import android.os.SystemClock
import android.util.LruCache
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.shorConnectionPool
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * HttpDNS解析器类，实现 OkHttp 的 [Dns] 接口。
 * 优先使用缓存和系统DNS解析；系统DNS失败时通过发送HTTPS请求到阿里云DNS服务器来解析域名，
 * 均失败时回退到过期缓存。
 */
object HttpDnsResolver : Dns {

    private const val TAG = "HttpDNS"

    /**
     * The 3-second call timeout bounds how long the HTTP step can block a lookup.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(3, TimeUnit.SECONDS)
        .shorConnectionPool()
        .build()

    // 协程作用域，使用SupervisorJob确保单个协程失败不会影响其他协程
    private val scope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    /**
     * When more than 100 hosts are stored, the least recently used entry is evicted, so the stale
     * fallback used later may already be gone.
     */
    private val cache = LruCache<String, DnsCacheEntry>(100)

    // 早于此时间写入的缓存不再视为有效
    var cacheClearedAt: Long = 0

    // 主机级锁定机制，防止并发重复解析
    private val hostLocks = ConcurrentHashMap<String, WeakReference<ReentrantLock>>()

    // 缓存有效期，5分钟
    private const val CACHE_TTL_MS = 5 * 60 * 1000L

    override fun lookup(hostname: String): List<InetAddress> {
        if (hostname.isBlank()) {
            throw UnknownHostException("host name is empty or null")
        }

        // 1. 尝试从缓存获取
        val cached = cache[hostname]
        val currentTime = SystemClock.elapsedRealtime()

        // Both checks must hold. An entry stamped at 1,000,000 ms is served until the clock
        // reaches 1,300,000 ms, and only if cacheClearedAt is below 1,000,000. A failed check does
        // not remove the entry, so it stays available as a stale fallback.
        if (cached != null && cached.timestamp + CACHE_TTL_MS > currentTime &&
            cached.timestamp > cacheClearedAt) {
            logInfo("Resolved $hostname via cache")
            return cached.addresses.toMutableList()
        }

        // 2. 尝试系统DNS解析
        val systemResolveStartTime = SystemClock.elapsedRealtime()
        // The lookup runs on the IO dispatcher while this thread blocks in runBlocking until it
        // finishes. Any exception from await becomes null, which sends the flow on to the HTTP
        // step.
        val systemLookupJob = scope.async(Dispatchers.IO) { systemDnsLookup(hostname) }

        val systemAddresses = try {
            runBlocking { systemLookupJob.await() }
        } catch (e: Throwable) {
            null
        }

        // The cache stores a copy of the list with a new timestamp, so a caller that mutates the
        // returned list does not change the cached entry.
        if (systemAddresses != null && systemAddresses.isNotEmpty()) {
            // 系统解析成功，缓存结果并返回
            cache.put(hostname, DnsCacheEntry(systemAddresses.toMutableList(), SystemClock.elapsedRealtime()))
            logInfo("Resolved $hostname via system DNS")
            return systemAddresses
        }

        // 3. 系统解析失败，尝试HttpDNS解析
        val systemFailureTime = SystemClock.elapsedRealtime() - systemResolveStartTime

        // 先清理已被回收的锁，再取得或创建该主机的锁
        val lock = synchronized(hostLocks) {
            // Pruning and get-or-create happen under one monitor, so two threads cannot create
            // different locks for the same host. Entries whose lock was garbage collected are
            // dropped first, which keeps the map from growing without bound.
            val locks = hostLocks
            val iterator = locks.entries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().value.get() == null) {
                    iterator.remove()
                }
            }
            locks[hostname]?.get() ?: ReentrantLock().also { locks[hostname] = WeakReference(it) }
        }

        // Only a thread that gets the lock without waiting performs the HTTP query; every other
        // caller for that host takes the waiting branch.
        if (!lock.tryLock()) {
            // 已经在解析中，等待结果
            logInfo("Waiting for resolution of: $hostname")
            // Locking and at once unlocking only blocks until the resolving thread finishes. The
            // cache is then read without a freshness check, so the entry may be stale or older
            // than cacheClearedAt; if no entry exists, the lookup fails.
            lock.lock()
            lock.unlock()
            val entry = cache[hostname]
            if (entry == null) {
                logError("No result available for: $hostname")
                throw UnknownHostException("No result available for: $hostname")
            }
            logInfo("Resolved $hostname via cache after waiting")
            return entry.addresses.toMutableList()
        }

        // 获取锁，开始HttpDNS解析
        try {
            logInfo("HttpDNS starts working after the system DNS fails in $systemFailureTime ms.")
            val addresses = performHttpDnsResolution(hostname)

            // An empty list means the query failed or produced no parsable address. Any cached
            // entry is then returned regardless of age, and UnknownHostException is thrown only
            // when the host is not cached at all.
            if (addresses.isNotEmpty()) {
                cache.put(hostname, DnsCacheEntry(addresses.toMutableList(), SystemClock.elapsedRealtime()))
                logInfo("Resolved $hostname via HTTP DNS")
                return addresses
            }

            // 4. 两种解析方式都失败，使用过期缓存
            val expired = cache[hostname]
                ?: throw UnknownHostException("Failed to resolve: $hostname")
            logInfo("Resolved $hostname via expired cache")
            return expired.addresses.toMutableList()
        } finally {
            // Released in finally, so waiting threads wake even when the HTTP step or the fallback
            // throws.
            lock.unlock()
        }
    }

    /**
     * 使用系统DNS解析
     */
    private fun systemDnsLookup(hostname: String): List<InetAddress>? {
        // Null stands for both a thrown error and an empty result, so lookup treats the two the
        // same way.
        return try {
            val addresses = Dns.SYSTEM.lookup(hostname)
            addresses.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 执行HttpDNS解析，失败时记录错误并返回空列表
     */
    private fun performHttpDnsResolution(hostname: String): List<InetAddress> {
        return try {
            val response = performHttpRequest(hostname)
            // A missing answer list is thrown here and caught below, which turns it into an empty
            // result.
            val answer = response.answer ?: throw NullPointerException()
            // Only records of type 1 or 28 with non-blank data are kept. A record whose data fails
            // to parse is dropped without affecting the others.
            answer.mapNotNull { record ->
                try {
                    when {
                        record.type == 1 && !record.data.isNullOrBlank() -> {
                            InetAddress.getByName(record.data)
                        }
                        record.type == 28 && !record.data.isNullOrBlank() -> {
                            InetAddress.getByName(record.data)
                        }
                        else -> null
                    }
                } catch (e: Exception) {
                    null
                }
            }.toMutableList()
        } catch (e: Exception) {
            logError("HTTP DNS request failed for $hostname: ${e.message}")
            emptyList()
        }
    }

    /**
     * 发送HTTP请求到阿里云DNS解析服务
     */
    private fun performHttpRequest(host: String): AliDNSResponse {
        // The HTTP DNS server comes from the "xmsdk.httpdns" setting, this machine by default.
        val builder = Uri.parse(System.getProperty("xmsdk.httpdns", "http://127.0.0.1:8089/resolve")).buildUpon()
        builder.appendQueryParameter("name", host)

        val request = Request.Builder()
            .url(builder.build().toString())
            .build()

        // Runs synchronously on the calling thread. A null body, or a body that decodes to null,
        // is thrown as NullPointerException, which performHttpDnsResolution catches.
        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: throw NullPointerException()

        return XJson.json.decodeFromString<AliDNSResponse?>(body) ?: throw NullPointerException()
    }

    private fun logInfo(message: String) {
        XSDKLog.i(TAG, message)
    }

    private fun logError(message: String) {
        XSDKLog.e(TAG, message)
    }
}
