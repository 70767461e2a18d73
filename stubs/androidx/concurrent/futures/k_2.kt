// Stand-ins for CallbackToFutureAdapter's renamed completer and resolver. The completer sets
// [future]; cancelling that future signals [cancellationFuture].
package androidx.concurrent.futures

class k_2 {
    @JvmField val future: ResolvableFuture<Any?> = ResolvableFuture.create()
    @JvmField var cancellationFuture: ResolvableFuture<Void>? = ResolvableFuture.create()

    init {
        future.addListener({ if (future.isCancelled) cancellationFuture?.set(null) }, { it.run() })
    }

    fun set(value: Any?) = future.set(value)

    fun setException(t: Throwable) = future.setException(t)
}

/** Attaches a completer to the work that will complete it. */
fun interface l_2 {
    fun attachCompleter(completer: k_2): Any
}
