package events

/** The user finished choosing what to follow (the personalization flow is done). */
class PersonalizationEvent
