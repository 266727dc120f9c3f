package common

/** A mutable holder that lets a callback (a SAX listener, a lambda) hand a value back to its creator. */
class Ref<T>(@JvmField var value: T)
