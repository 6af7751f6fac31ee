// Stand-in for the obfuscated vendor merged class B6 (solver variable cache, Handler holder, sized holder, sequencer run queue).
package com.google.android.gms.internal.measurement;

public class B6 {
    /** Solver role: the variables indexed by id (a solver.SolverVariable[]). */
    public Object J_2;
    /** Executor role: the android.os.Handler tasks are posted to. */
    public Object I;
    /** Sequencer role: the tasks waiting for the sequenced task running on this thread, if one is. */
    public final ThreadLocal<java.util.ArrayDeque<Runnable>> runQueue = new ThreadLocal<>();
    /** The size it was made with. */
    public final int n;

    public B6(int n) {
        this.n = n;
    }
}
