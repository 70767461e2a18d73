// Stand-in for a renamed transport runtime enum: why events were dropped.
package Y1

enum class c_2 { INVALID_PAYLOD }
