package I3

/** The factory method for instantiating the corresponding semaphore segment. */
class g_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags),
    (Long, SemaphoreSegment?) -> Any? {
    /**
     * The previous segment is passed through, and the third argument is always 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        // Reading the static field makes sure SemaphoreKt is initialised
        SemaphoreKt.a
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        /**
         * Single shared instance describing createSegment with two parameters: a Long id and the
         * previous segment.
         */
        @JvmField
        val INSTANCE = g_2(2, SemaphoreKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
