package com.elremex.colorbook

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feedback2.EventBus

/**
 * Screen that receives the engine events whose ids a subclass puts in handlerMsgSet (before
 * onCreate) through handleMessage, on the main thread, while it exists.
 */
abstract class BaseActivity : AppCompatActivity(), EventBus.EventListener2 {
    val handlerMsgSet = HashSet<Int>()

    open fun handleMessage(msg: Int, obj: Any?) {}

    override fun onEvent(event: Int, data: Any?) {
        if (!isDestroyed) handleMessage(event, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlerMsgSet.forEach { EventBus.getInstance().register(it, this) }
    }

    override fun onDestroy() {
        handlerMsgSet.forEach { EventBus.getInstance().unregister(it, this) }
        super.onDestroy()
    }
}
