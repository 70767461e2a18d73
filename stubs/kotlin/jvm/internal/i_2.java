// Stand-in for the renamed base of function references: hands on to FunctionReferenceImpl.
package kotlin.jvm.internal;

public class i_2 extends FunctionReferenceImpl {
    public i_2(int arity, Class<?> owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
