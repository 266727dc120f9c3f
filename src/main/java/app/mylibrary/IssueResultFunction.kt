package app.mylibrary

import io.reactivex.SingleSource

/** A step of the library's open flow that answers an issue with a later result (ResultMapper hands it to Rx). */
interface IssueResultFunction : (Any?) -> SingleSource<*>
