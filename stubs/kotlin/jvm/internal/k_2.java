// Stand-in for the renamed base of compiled lambdas: hands on to kotlin.jvm.internal.Lambda.
package kotlin.jvm.internal;

public abstract class k_2<R> extends Lambda<R> {
    public k_2(int arity) {
        super(arity);
    }
}
