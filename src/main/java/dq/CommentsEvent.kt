package dq

/** Posted on the app's bus when comment threads must reload (e.g. the service changed). */
class CommentsEvent
