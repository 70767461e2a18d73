// Stand-in for a renamed androidx.activity helper that sends an activity's back gestures (Android 13
// and later) to its back-press dispatcher.
package d

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.FragmentActivity

object o_2 {
    @JvmStatic
    fun `_access$addObserverForBackInvoker`(activity: FragmentActivity?, dispatcher: OnBackPressedDispatcher?) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Always registered; androidx.activity registers only while enabled back callbacks
            // exist.
            activity!!.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                dispatcher!!.onBackPressed()
            }
        }
    }
}
