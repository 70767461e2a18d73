/*
 * Builds a Map_ops screen whose whole content is one osmdroid MapView created in onCreate. Its
 * static callbacks toast a response text or zoom that map to a bounding box without animation.
 * Both callbacks need a non-null activity whose onCreate has already run.
 */
package com.example.eltaxi

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView

/** A map screen: it shows the text of a response it receives and zooms its map to given bounds. */
class Map_ops : AppCompatActivity() {
    lateinit var map: MapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map = MapView(this)
        setContentView(map)
    }

    companion object {
        @JvmStatic
        fun onResponseReceived(activity: Map_ops?, text: String?) {
            Toast.makeText(activity!!, text, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onBoundsReady(activity: Map_ops?, bounds: BoundingBox?) {
            activity!!.map.zoomToBoundingBox(bounds, false)
        }
    }
}
