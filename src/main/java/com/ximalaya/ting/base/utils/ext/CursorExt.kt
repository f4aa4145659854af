/*
 * Reads a column by name from the Cursor's current row. It returns null both when the column is
 * absent (getColumnIndex gives a negative index) and when the stored value is SQL NULL.
 */
package com.ximalaya.ting.base.utils.ext

import android.database.Cursor

fun Cursor.getBlob(columnName: String): ByteArray? {
    val columnIndex = getColumnIndex(columnName)
    if (columnIndex >= 0) {
        return if (!isNull(columnIndex)) {
            this.getBlob(columnIndex)
        } else {
            null
        }
    }
    return null
}

fun Cursor.getInt(columnName: String): Int? {
    val columnIndex = getColumnIndex(columnName)
    if (columnIndex >= 0) {
        return if (!isNull(columnIndex)) this.getInt(columnIndex) else null
    }
    return null
}

fun Cursor.getString(columnName: String): String? {
    val columnIndex = getColumnIndex(columnName)
    if (columnIndex >= 0) {
        return if (!isNull(columnIndex)) this.getString(columnIndex) else null
    }
    return null
}
