// Stand-ins for renamed androidx.activity names: the back-press dispatcher, and the helper that
// sends an activity's back gestures (Android 13 and later) to it.
package d

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.FragmentActivity

typealias J_2 = androidx.activity.OnBackPressedDispatcher

object o_2 {
    @JvmStatic
    fun `_access$addObserverForBackInvoker`(activity: FragmentActivity?, dispatcher: J_2?) {
        if (Build.VERSION.SDK_INT >= 33) {
            activity!!.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                dispatcher!!.onBackPressed()
            }
        }
    }
}
