/*
 * Exposes the Topics API as a future instead of a suspend call. create returns a provider only
 * when TopicsManager.obtain yields a manager for the context, otherwise null; the provider runs
 * the suspend call in a coroutine and hands back its Deferred wrapped as a ListenableFuture.
 */
package ads.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsProvider {

    abstract fun getTopics(request: GetTopicsRequest): ListenableFuture<*>

    private class TopicsManagerProvider(private val manager: TopicsManager) : TopicsProvider() {
        override fun getTopics(request: GetTopicsRequest): ListenableFuture<*> {
            // A new scope on the default dispatcher is made for each call.
            return CoroutineScope(Dispatchers.Default).async {
                manager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            val manager = TopicsManager.obtain(context)
            if (manager != null) {
                return TopicsManagerProvider(manager)
            }
            return null
        }
    }
}
