// Stand-in for a renamed WorkManager class: a constraint tracker with its current state e.
package V0

class g_2(@JvmField val e: Any?)
