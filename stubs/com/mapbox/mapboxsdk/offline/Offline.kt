// Plain stand-ins for the map SDK's offline regions (its renderer is not rebuilt): the static
// helpers hand a value to its callback.
package com.mapbox.mapboxsdk.offline

/**
 * Hands a given status, error or event straight to its callback, skipping null ones; unlike the
 * map SDK, the merge and metadata-update callbacks here lack success methods.
 */
class OfflineManager {
    interface MergeOfflineRegionsCallback {
        fun onError(error: String?)
    }

    companion object {
        fun c(callback: MergeOfflineRegionsCallback?, error: String?) = callback?.onError(error)
    }
}

class OfflineRegion {
    interface OfflineRegionDeleteCallback {
        fun onDelete()
    }

    interface OfflineRegionInvalidateCallback {
        fun onInvalidate()
    }

    interface OfflineRegionObserver {
        fun onStatusChanged(status: OfflineRegionStatus?)
        fun onError(error: OfflineRegionError?)
    }

    interface OfflineRegionUpdateMetadataCallback {
        fun onError(error: String?)
    }
}

class OfflineRegionError

class OfflineRegionStatus

object `OfflineRegion$delete$1` {
    fun a(region: OfflineRegion?, callback: OfflineRegion.OfflineRegionDeleteCallback?) = callback?.onDelete()
}

object `OfflineRegion$invalidate$1` {
    fun a(region: OfflineRegion?, callback: OfflineRegion.OfflineRegionInvalidateCallback?) = callback?.onInvalidate()
}

object `OfflineRegion$setObserver$1` {
    fun a(observer: OfflineRegion.OfflineRegionObserver?, status: OfflineRegionStatus?) = observer?.onStatusChanged(status)

    fun c(observer: OfflineRegion.OfflineRegionObserver?, error: OfflineRegionError?) = observer?.onError(error)
}

object `OfflineRegion$updateMetadata$1` {
    fun a(callback: OfflineRegion.OfflineRegionUpdateMetadataCallback?, error: String?) = callback?.onError(error)
}
