package queue

/** Posted on the event bus when the download queue changed; the reader refreshes its download state on it. */
class QueueChangedEvent
