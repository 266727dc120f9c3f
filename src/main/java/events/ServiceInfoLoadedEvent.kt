package events

/** Posted on the event bus when the information of a service has been loaded from the server. */
class ServiceInfoLoadedEvent
