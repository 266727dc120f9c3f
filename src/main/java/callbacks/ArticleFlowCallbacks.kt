package callbacks

/**
 * Marks a screen of the article flow (the feeds a flow router stacks). The flow's shared parts
 * find such screens through this type; it asks nothing of them beyond being one.
 */
interface ArticleFlowCallbacks
