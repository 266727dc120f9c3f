package files

import java.io.File

/**
 * What a file looked like when it was last checked: its size, modification time and absolute
 * path. A later check that finds all three unchanged may trust the earlier result.
 */
class FileSignature(file: File) {
    @JvmField val length: Long = file.length()
    @JvmField val lastModified: Long = file.lastModified()
    @JvmField val path: String = file.absolutePath
}
