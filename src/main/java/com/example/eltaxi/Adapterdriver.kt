/*
 * Binds each Modeldriver of a fixed list to one item_driver row. onCreateViewHolder inflates a
 * row, and Holder looks up its six views once. onBindViewHolder copies the five text fields of the
 * offer at that position into those views. It then has Glide load the picture, with the driver
 * drawable shown until the picture arrives.
 */
package com.example.eltaxi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** Lists the drivers' offers for trip [tripId], one row a driver. */
class Adapterdriver(
    private val items: List<Modeldriver>,
    private val context: Context,
    val tripId: String?
) : RecyclerView.Adapter<Adapterdriver.Holder>() {

    /**
     * Looked up once per row, so rebinding a recycled row needs no further findViewById.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val fullname: TextView = view.findViewById(R.id.fullname)
        val nametaxy: TextView = view.findViewById(R.id.nametaxy)
        val price: TextView = view.findViewById(R.id.price)
        val duration: TextView = view.findViewById(R.id.duration)
        val distance: TextView = view.findViewById(R.id.distance)
        val picture: ImageView = view.findViewById(R.id.driverpic)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; parent still supplies
     * the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_driver, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.fullname.text = item.fullname
        holder.nametaxy.text = item.nametaxy
        holder.price.text = item.price
        holder.duration.text = item.duration
        holder.distance.text = item.distance
        Glide.with(context).load(item.imageUrl).placeholder(R.drawable.driver).into(holder.picture)
    }
}
