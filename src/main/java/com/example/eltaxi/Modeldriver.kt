package com.example.eltaxi

/** One driver's offer for the trip, as the ride service lists it. */
data class Modeldriver(
    val fullname: String,
    val nametaxy: String,
    val price: String,
    val imageUrl: String,
    val melicod: String,
    val duration: String,
    val distance: String
)
