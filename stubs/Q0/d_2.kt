// Stand-in for a renamed WorkManager class: holds the launcher that stops work.
package Q0

class d_2(@JvmField val i: X0.c_2)
