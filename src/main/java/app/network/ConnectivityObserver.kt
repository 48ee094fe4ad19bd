/*
 * Turns ReactiveNetwork connectivity events into a Boolean stream that is true only when the
 * network state is CONNECTED. Subscription work runs on the io scheduler.
 */
package app.network

import android.app.Application
import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ConnectivityObserver(private val application: Application) {

    private fun isConnected(connectivity: Connectivity): Boolean {
        // CONNECTING, DISCONNECTED and every other state map to false.
        return connectivity.state() == NetworkInfo.State.CONNECTED
    }

    fun observeConnectivity(): Observable<Boolean> {
        return ReactiveNetwork.observeNetworkConnectivity(application.applicationContext)
            .map { isConnected(it) }
            .subscribeOn(Schedulers.io())
    }
}
