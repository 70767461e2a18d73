// Stand-ins for renamed names: a completion to run, and the fragment activity.
package androidx.fragment.app

typealias d_2 = Runnable

typealias J_2 = FragmentActivity
