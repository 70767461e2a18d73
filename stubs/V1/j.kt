// Stand-in for a renamed transport runtime class: the context of an event, a backend name a,
// extras b and a priority c, built with a().
package V1

class j(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: S1.d_2) {

    class Builder {
        private var name: String? = null
        var j_2: S1.d_2? = null
        var i: String? = null

        fun Y(name: String) = apply { this.name = name }

        fun z() = j(name!!, i, j_2!!)
    }

    companion object {
        fun a() = Builder()
    }
}
