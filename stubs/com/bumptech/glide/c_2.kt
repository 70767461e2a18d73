// Stand-in for a renamed helper: cancels the work with an id through WorkManager.
package com.bumptech.glide

import java.util.UUID

object c_2 {
    fun m(workManager: androidx.work.WorkManager?, id: String) {
        workManager!!.cancelWorkById(UUID.fromString(id))
    }
}
