package app.di2

interface ComponentHolder2{
    class Holder{
        companion object{
            /**
             * Must be assigned before first read, or access throws
             * UninitializedPropertyAccessException.
             */
            lateinit var instance:ComponentHolder2
        }
    }
    companion object{
        const val DEFAULT_VALUE=0

        /** The installed feature graph (the app graph, AppComponentFactory.AppComponent). */
        @JvmStatic
        val component: ComponentHolder2
            get() = Holder.instance

        /** Installs the app's feature graph; read back through Holder.instance. */
        fun init(component: ComponentHolder2) {
            Holder.instance = component
        }
    }
}
