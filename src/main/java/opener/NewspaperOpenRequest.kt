package opener

import app.mylibrary.IssueLoader
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/** An issue to open (MyLibraryOpener.open), as the collection screen asks for it. */
class NewspaperOpenRequest {

    /** The issue's open options: openPage opens it on its first page, isForceCloudLoad loads it from the server anew. */
    class Builder(newspaper: NewspaperInfo) : IssueLoader.OpenOptions(newspaper) {
        var openPage: Boolean
            get() = showFirstPage
            set(value) {
                showFirstPage = value
            }
        var isForceCloudLoad: Boolean
            get() = reload
            set(value) {
                reload = value
            }
    }
}
