// Stand-in for a renamed transport runtime enum: the priorities of events.
package S1

enum class d_2 { DEFAULT, VERY_LOW, HIGHEST }
