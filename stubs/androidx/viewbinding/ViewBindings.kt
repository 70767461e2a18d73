// Stand-in for the view-binding library's child lookup, which no registry here serves.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    /** The view with [id] under [rootView]'s children, or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
