// Stand-in for a transport runtime's job service: it does no work of its own and finishes each
// job through TaskRunnable(6, this, params).
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.Looper
import app.tasks.TaskRunnable

class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        Handler(Looper.getMainLooper()).post(TaskRunnable(6, this, params))
        return true
    }

    override fun onStopJob(params: JobParameters?) = false

    companion object {
        @JvmField val g = 0
    }
}
