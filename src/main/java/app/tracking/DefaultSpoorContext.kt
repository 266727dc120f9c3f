package app.tracking

import app.newspaper.listeners.SpoorContext

/**
 * The context a new spoor event starts with (SpoorEvent's no-argument constructor): a
 * [SpoorContext] with no product, screen or referrer set yet.
 */
class DefaultSpoorContext(flags: Int) : SpoorContext(flags)
