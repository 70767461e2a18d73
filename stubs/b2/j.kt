// Stand-in for a renamed transport runtime class: owns the event store c and the store i that
// tallies dropped events.
package b2

class j(@JvmField val c: c2.j, @JvmField val i: c2.j)
