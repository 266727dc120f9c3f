package image

/** How a loaded image is scaled into its view. */
class ImageScale {
    enum class Scale { None, Fit, Fill }
}
