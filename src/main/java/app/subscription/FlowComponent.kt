package app.subscription

/**
 * The component of the article flow screens: it makes their view models. One is built for the
 * process, on first use, from the app's container.
 */
interface FlowComponent {

    object Holder {
        val component: FlowComponent by lazy { FlowComponentFactory.create() }
    }

    companion object {
        val component: FlowComponent
            get() = Holder.component
    }
}
