/*
 * Measures and clears the app's cache: the internal cache directory, plus the external cache
 * directory only while external storage is mounted. Sizing and deleting both walk the directory
 * tree recursively. Sizes add up file lengths, so directory entries themselves count for nothing.
 * getTotalCacheSize feeds both the formatted string and the existence check, so each of those
 * calls rescans the disk.
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import android.os.Environment
import java.io.File

object AppCacheDataManager {

    /**
     * Picks the largest binary unit that does not exceed size, and MB and KB drop the decimal once
     * the value passes 100, so 157286400 bytes prints as 150 MB while 1572864 bytes prints as 1.5
     * MB.
     */
    private fun convertFileSize(size: Long): String {
        val kb = 1024L
        val mb = kb * 1024L
        val gb = mb * 1024L
        return if (size >= gb) {
            String.format("%.1f GB", size.toFloat() / gb)
        } else if (size >= mb) {
            val f = size.toFloat() / mb
            String.format(if (f > 100) "%.0f MB" else "%.1f MB", f)
        } else if (size >= kb) {
            val f = size.toFloat() / kb
            String.format(if (f > 100) "%.0f KB" else "%.1f KB", f)
        } else {
            String.format("%d B", size)
        }
    }

    private fun deleteDir(dir: File?) {
        if (dir == null) return
        // Children are removed first because delete cannot remove a directory that still has
        // entries.
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { deleteDir(it) }
        }
        dir.delete()
    }

    private fun formatCacheSize(size: Long) = convertFileSize(size)

    private fun getFolderSize(file: File?): Long {
        var size: Long = 0
        try {
            // A null argument or a plain file lists as null and counts as 0, and an exception
            // partway through the walk returns the sum gathered so far.
            file?.listFiles()?.let { files ->
                for (fileItem in files) {
                    size += if (fileItem.isDirectory) getFolderSize(fileItem) else fileItem.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     *  清除缓存
     */
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     *  获取缓存大小
     */
    fun getTotalCacheSize(context: Context): Long {
        val currentSize = getFolderSize(context.cacheDir)
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            currentSize + getFolderSize(context.externalCacheDir)
        } else {
            currentSize
        }
    }

    fun getTotalCacheSizeWithFormat(context: Context): String {
        val totalSize = getTotalCacheSize(context)
        return formatCacheSize(totalSize)
    }

    fun isExistCache(context: Context): Boolean {
        val totalSize = getTotalCacheSize(context)
        return totalSize > 0
    }
}
