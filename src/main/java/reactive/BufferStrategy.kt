package reactive

/** How a subject turned into a FlowStream buffers values its subscribers are not ready for. */
typealias BufferStrategy = io.reactivex.BackpressureStrategy
