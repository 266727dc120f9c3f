/*
 * Stores a received URL as the issue model's baseUrl; a null URL throws.
 */
package library.issues

class BaseUrlSetter(val issueViewModel: IssueDetailsViewModel): (String?) -> Unit {
    override fun invoke(url: String?) {
        issueViewModel.baseUrl = url!!
    }

}
