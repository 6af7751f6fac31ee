// Stand-in for the obfuscated vendor merged class B6 (solver variable cache, Handler holder, sized holder).
package com.google.android.gms.internal.measurement;

public class B6 {
    /** Solver role: the variables indexed by id (a solver.SolverVariable[]). */
    public Object J_2;
    /** Executor role: the android.os.Handler tasks are posted to. */
    public Object I;
    /** The size it was made with. */
    public final int n;

    public B6(int n) {
        this.n = n;
    }
}
