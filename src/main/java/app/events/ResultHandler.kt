package app.events

/** A handler of two results (BiConsumerDelegate hands it both arguments). */
typealias ResultHandler = (Any, Any) -> Any
