package formatting

import java.util.Locale

/** Sizes of files for people: bytes in B, KB, MB or GB (1024 of a unit make the next one). */
object FileSizeFormatter {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** For example 512 gives "512 B", 5 * 1024 * 1024 gives "5.0 MB". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes ${units[0]}"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
