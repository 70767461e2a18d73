// Stand-ins for renamed library classes: a piece of work's id, the launcher that stops work, and
// the view-binding helper that finds a child view.
package X0

import android.view.View
import android.view.ViewGroup

/** A piece of work's id. */
class j(@JvmField val a: String)

/** Stops the work started with a token, for a reason. */
fun interface c_2 {
    fun j(token: P0.k_2?, reason: Int)
}

object f_2 {
    /** The view with [id] under [root]'s children, or null. */
    @JvmStatic
    fun o(root: View, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
