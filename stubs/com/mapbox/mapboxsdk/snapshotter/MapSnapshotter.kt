// Plain stand-ins for the map SDK's snapshotter (its renderer is not rebuilt): the static helpers
// hand a snapshot or an error to the snapshotter's callbacks.
package com.mapbox.mapboxsdk.snapshotter

class MapSnapshot

class MapSnapshotter(private val ready: SnapshotReadyCallback?, private val error: ErrorHandler?) {
    fun interface SnapshotReadyCallback {
        fun onSnapshotReady(snapshot: MapSnapshot?)
    }

    fun interface ErrorHandler {
        fun onError(error: String?)
    }

    companion object {
        fun a(snapshotter: MapSnapshotter?, snapshot: MapSnapshot?) = snapshotter?.ready?.onSnapshotReady(snapshot)

        fun b(snapshotter: MapSnapshotter?, error: String?) = snapshotter?.error?.onError(error)
    }
}
