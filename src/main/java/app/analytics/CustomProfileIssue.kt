package app.analytics

import model.ShareTarget

/**
 * An issue reported to the custom analytics profiles by its code alone: the issue id (the
 * publication cid followed by the yyyyMMdd issue date) and a title, as OrderHelper builds it when
 * an issue is opened.
 */
class CustomProfileIssue(issueCode: String?, title: String?) :
    ShareTarget(issueCode, 0, title, null)
