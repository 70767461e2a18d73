// Stand-in for a renamed helper: cancels the work with an id through WorkManager.
package com.bumptech.glide

import java.util.UUID

object c_2 {
    fun m(workManager: P0.t_2?, id: String) {
        workManager!!.cancelWorkById(UUID.fromString(id))
    }
}
