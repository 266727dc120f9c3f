package common

/**
 * The action names an abuse report of a comment sends, in the order the report dialog lists its
 * reasons (spam, unlawful, harassment, indecent, irrelevant), so the chosen row indexes them.
 */
object CommentActions {
    @JvmField
    val abuseActions: List<String> = listOf("Spam", "Unlawful", "Harassment", "Indecent", "Irrelevant")
}
