/*
 * Tracks whether the device has internet access in a LiveData and forwards each change to a single
 * weakly held listener. When isFeatureD is true, which it is here, register installs a
 * ConnectivityCallback once. That callback keeps a set of available networks and posts true or
 * false as networks appear or all of them vanish. In the other mode, a broadcast receiver feeds
 * the same LiveData, and unregister removes it. isConnected reads the latest value and reports
 * true until any value has been set.
 */
package app.analytics

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.network.ConnectivityReceiver
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

object NetworkMonitor{

    /**
     * Used only when isFeatureD is false. It stays non-null while the receiver is registered.
     */
    private var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Guarded by the synchronized block in registerNetworkCallback, so the callback is registered
     * at most once. It is set only after a successful registration.
     */
    @Volatile
    private var callbackRegistered = false

    /**
     * Holds the string form of each network seen by onAvailable and not yet lost.
     */
    private val networks: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    private val callback = ConnectivityCallback()

    private val liveData: MutableLiveData<kotlin.Boolean> = MutableLiveData()

    private var listenerRef: WeakReference<ConnectionListener>? = null


    /**
     * observeForever must run on the main thread, so the object has to be first touched there. The
     * observer is never removed.
     */
    init {
        if (isFeatureD()) {
            liveData.observeForever {
                notifyListener(it)
            }
        }
    }


    private fun notifyListener(connected: Boolean?) {
        connected?.let {
            listenerRef?.get()?.onConnectivityChanged(it)
        }
    }

    /**
     * Uses setValue rather than postValue, so this must run on the main thread. It seeds the state
     * before any callback arrives. With no active network or capabilities, the result is false.
     */
    private fun updateConnectivity(connectivityManager: ConnectivityManager) {
        val network = connectivityManager.activeNetwork
        val capabilities = if(network != null) {
            connectivityManager.getNetworkCapabilities(network)
        }else {
            null
        }
        val boolean = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        liveData.value = boolean
    }

    private fun registerNetworkCallback(context: Context) {
        synchronized(this) {
            if(!callbackRegistered) {
               val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
               updateConnectivity(connectivityManager)

               // On API 24 and later, this follows the default network. Before that, it watches
               // any network that offers internet. A RuntimeException leaves callbackRegistered
               // false, so a later register call tries again.
               try {
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                       connectivityManager.registerDefaultNetworkCallback(callback)
                   } else {
                       val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
                       connectivityManager.registerNetworkCallback(request, callback)
                   }
                   callbackRegistered = true
               }catch(e: RuntimeException){
                   logDebug("NetworkMonitor registerNetworkCallback failed: " + e.javaClass.simpleName + " " + e.message)
               }

            }
        }
    }


    /**
     * Reports true while the LiveData holds no value yet.
     */
    fun isConnected() = liveData.value?:true

    /**
     * Replaces any earlier listener. The weak reference does not keep the listener alive, so
     * callers must hold it themselves.
     */
    fun setListener(listener: ConnectionListener) {
        listenerRef = WeakReference(listener)
    }

    fun clearListener() {
        listenerRef = null
    }

    /**
     * In callback mode, the connectivity manager is taken from the application context. In
     * receiver mode, the receiver is created and registered only once.
     */
    fun register(context: Context) {
        if (isFeatureD()) {
            val application = context.applicationContext
            registerNetworkCallback(application)
        } else {
            if (connectivityReceiver == null) {
                connectivityReceiver = ConnectivityReceiver(context, liveData)
                context.registerReceiver(
                    connectivityReceiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            }
        }

    }

    /**
     * Acts only in receiver mode. The reference is cleared even if unregistering throws, so
     * register can create a new receiver.
     */
    fun unregister(context: Context) {
        if (!isFeatureD()) {
            try {
                context.unregisterReceiver(connectivityReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connectivityReceiver = null
            }
        }
    }

    /**
     * Tracks available networks and updates the connection state.
     */
    class ConnectivityCallback :ConnectivityManager.NetworkCallback() {

        /**
         * Called on a framework thread, so the state is posted rather than set.
         */
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            logDebug("NetworkCallbackImpl onAvailable $network")
            networks.add(network.toString())
            liveData.postValue(true)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            logDebug("NetworkCallbackImpl onCapabilitiesChanged ")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            logDebug("NetworkCallbackImpl onLinkPropertiesChanged")
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            logDebug("NetworkCallbackImpl onLosing $network")
        }

        /**
         * Posts false only once no tracked network remains. If Wi-Fi and cellular are both
         * available and Wi-Fi is lost, cellular stays in the set and nothing is posted.
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            logDebug("NetworkCallbackImpl onLost $network")
            networks.remove(network.toString())
            if (networks.isEmpty()) {
                liveData.postValue(false)
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            logDebug("NetworkCallbackImpl onUnavailable")
        }
    }

    /**
     * Receives the new state on the main thread, through the LiveData observer in init.
     */
    interface ConnectionListener {
        fun onConnectivityChanged(isConnect: Boolean)
    }


}
