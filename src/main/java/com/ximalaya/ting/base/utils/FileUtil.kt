/*
 * Reads a whole asset file as text and returns null when opening or reading it throws IOException.
 */
package com.ximalaya.ting.base.utils

import com.ximalaya.ting.base.BaseApplication
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object FileUtil {

    fun readJsonFile(fileName: String): String? {
        val jsonString = StringBuilder()
        return try {
            BaseApplication.application.assets.let {
                // InputStreamReader with no charset uses the platform default, which is UTF-8 on
                // Android.
                val reader = BufferedReader(InputStreamReader(it.open(fileName)))
                var line: String? = reader.readLine()
                // Lines are appended without separators, so newlines are lost; JSON tolerates this
                // because a newline there is only whitespace.
                while (line != null) {
                    jsonString.append(line)
                    line = reader.readLine()
                }
                reader.close()
            }
            jsonString.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
