package app.analytics

/**
 * Events of the old engine, delivered on the main thread through app.feedback2.EventBus:
 * 0 and 1 picture loaded, 2 color selected, 3 and 4 region painted, 5 zoom crossed 2x (Boolean),
 * 6 tap filled a region, 7 no region left, 11 ripple frame.
 */
object EventBus {
    @JvmStatic
    @JvmOverloads
    fun post(event: Int, data: Any? = null) {
        app.feedback2.EventBus.getInstance().dispatchEventWithData(event, data)
    }

    @JvmStatic
    fun postEvent(event: Int) = post(event)
}

fun post(event: Int, data: Any?) = EventBus.post(event, data)

fun send(event: Int) = EventBus.post(event)

/**
 * Ripple growth in picture pixels per millisecond.
 */
fun animationSpeed() = GameConfig.getSpeed()
