package app.playback

import java.io.File
import java.io.FileOutputStream

class FileHolder(
    val id : String,
    val file: File,
    var outputStream: FileOutputStream?
    ) : AudioSegment(){
    /**
     * Volatile, so a close flag set on one thread is seen by others.
     */
    @Volatile var closed : Boolean = false
    var text : String? = null

    init {
        // Holders start invalid, until data is written to them.
        valid = false
    }

    /**
     * Equality and hashCode include the mutable closed, outputStream and text, but not valid. The
     * hash changes when those fields change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileHolder) return false

        if (id != other.id) return false
        if (file != other.file) return false
        if (closed != other.closed) return false
        if (outputStream != other.outputStream) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + closed.hashCode()
        result = 31 * result + (outputStream?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // closed is printed under the label "end".
        return "FileHolder(id=$id, file=$file, end=$closed, outputStream=$outputStream, text=$text)"
    }

}
