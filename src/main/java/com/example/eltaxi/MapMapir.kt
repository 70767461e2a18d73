/*
 * Shows a received result as a short toast over the given MapMapir screen, which must not be null.
 */
package com.example.eltaxi

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/** A map screen; it shows the text of a result it receives. */
class MapMapir : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onResultReceived(activity: MapMapir?, text: String?) {
            Toast.makeText(activity!!, text, Toast.LENGTH_SHORT).show()
        }
    }
}
