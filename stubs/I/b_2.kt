// Stand-in for a renamed library class: the callback told that a font has loaded.
package I

import android.graphics.Typeface

fun interface b_2 {
    fun j(typeface: Typeface?)
}
