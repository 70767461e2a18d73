/*
 * Shows a received test response as a short toast over the given Test_mapir screen; a null screen
 * throws.
 */
package com.example.eltaxi

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/** A map test screen; it shows the text of a response it receives. */
class Test_mapir : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onTestResponse(activity: Test_mapir?, text: String?) {
            Toast.makeText(activity!!, text, Toast.LENGTH_SHORT).show()
        }
    }
}
