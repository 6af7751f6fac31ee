package solver;

import com.google.android.gms.internal.measurement.B6;

import java.util.Arrays;

/** Owns the variables: each gets the next id and is stored at that id in the shared cache. */
public class LinearSystem {
    public final B6 cache = new B6(32);
    public boolean hasSolvedRow;
    private int lastId;

    public LinearSystem() {
        cache.J_2 = new SolverVariable[32];
    }

    /** Makes an error variable (type 4) of the given strength. */
    public SolverVariable createSlackVariable(int strength) {
        // lastId starts at 0 and is pre-incremented, so ids start at 1 and slot 0 of the table
        // stays empty.
        SolverVariable variable = new SolverVariable(++lastId, 4);
        variable.strength = strength;
        SolverVariable[] table = (SolverVariable[]) cache.J_2;
        // Ids rise by one, so a single doubling suffices: 32 slots, and id 32 grows the table to
        // 64.
        if (variable.id >= table.length) {
            cache.J_2 = table = Arrays.copyOf(table, table.length * 2);
        }
        table[variable.id] = variable;
        return variable;
    }
}
