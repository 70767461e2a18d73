/*
 * Supplies what the Entezar runs need off-device. RideServer serves and records the app's
 * requests, and waitFor idles the main looper while real threads finish. startWorkManager and
 * connectNetwork prepare WorkManager and a network. A test creates the server before building the
 * screen so the host property is set in time, and closes it at the end.
 */
package com.example.eltaxi

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Answers the ride service's paths on 127.0.0.1 with the bodies a test sets ("0" if none), records
 * each request as "page?form", and points the app at itself through eltaxi.host.
 */
class RideServer : AutoCloseable {
    /**
     * Keyed by the last path segment, such as cancelsafar.php; concurrent because the test thread
     * writes while the server thread reads.
     */
    val answers = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<String>()
    /**
     * Port 0 takes any free port, so servers of back-to-back tests need no fixed one; backlog 0
     * means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        // A POST to /app/cancelsafar.php with body idsafar=7&uniccod=u1 is recorded as
        // cancelsafar.php?idsafar=7&uniccod=u1.
        server.createContext("/app/") { exchange ->
            val page = exchange.requestURI.path.substringAfterLast('/')
            requests.add(page + "?" + exchange.requestBody.readBytes().decodeToString())
            val body = (answers[page] ?: "0").toByteArray()
            // The exact length is sent before the body; closing the body stream through use ends
            // the exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("eltaxi.host", "http://127.0.0.1:${server.address.port}")
    }

    fun polls() = requests.count { it.startsWith("selsafarsdriver.php") }

    override fun close() = server.stop(0)
}

/** Runs the main looper until [done] holds, for at most about [seconds] of real time. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    // Fifty rounds of about 20 ms make one second, so the default 10 allows about 500 idles.
    // Idling comes before each check so that posted callbacks run first.
    repeat(seconds * 50) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/**
 * Starts WorkManager through the manifest's startup provider, which Robolectric does not create by
 * itself. Each test has an application of its own, so what the last one started is dropped first.
 */
fun startWorkManager() {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    // AppInitializer keeps one static instance that remembers which initializers ran; clearing it
    // lets the provider run them again.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** Robolectric's device has no usable network until told so; WorkManager's network constraint waits for one. */
fun connectNetwork() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(manager).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}
