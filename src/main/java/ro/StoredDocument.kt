/*
 * Each Stored class mirrors one DocumentFeed type, and toEntity converts from the top down: the
 * document builds its file and maps its sections, each section maps its pages, each page maps its
 * areas, and each area maps its rects.
 */
package ro

import documents.DocumentFeed

/**
 * A library document as it is kept (Gson JSON in the item's localPath): the same fields as
 * DocumentFeed.Document, read back into one by toEntity().
 */
class StoredDocument(
    val id: String?,
    val title: String?,
    val description: String?,
    val direction: String?,
    val version: String?,
    val file: StoredFileInfo?,
    val sections: List<StoredSection>?
) {
    /**
     * A null file or a null sections list stays null in the result; it does not become an empty
     * value.
     */
    fun toEntity(): DocumentFeed.Document = DocumentFeed.Document(id, title, description, direction, version,
        file?.let { DocumentFeed.File(it.pageCount, it.ownerId, it.path) }, sections?.map { it.toEntity() })
}

class StoredFileInfo(val pageCount: Int, val ownerId: Int, val path: String?)

class StoredSection(val id: String?, val title: String?, val order: Int, val pages: List<StoredPage>?) {
    fun toEntity() = DocumentFeed.Section(id, title, order, pages?.map { it.toEntity() })
}

class StoredPage(val index: Int, val width: Int, val height: Int, val url: String?, val areas: List<StoredArea>?) {
    fun toEntity() = DocumentFeed.Page(index, width, height, url, areas?.map { it.toEntity() })
}

class StoredArea(val id: String?, val type: String?, val rects: List<StoredRect>) {
    /**
     * StoredRect has no toEntity of its own, so each one is copied field by field into a
     * DocumentFeed.Rect here.
     */
    fun toEntity() = DocumentFeed.Area(id, type, rects.map { DocumentFeed.Rect(it.x, it.y, it.width, it.height) })
}

class StoredRect(val x: Int, val y: Int, val width: Int, val height: Int)
