package solver;

import java.util.ArrayList;

/** A solver variable: rows keep only its id, the solver's B6 cache maps the id back to it. */
public class SolverVariable {
    public final int id;
    /** 1 unrestricted, 2 constant, 3 slack, 4 error, 5 unknown. */
    public int type;
    public int strength;
    public int usageCount;
    public int definitionIndex = -1;
    public boolean isFinalValue;
    public float computedValue;
    /** The rows that hold this variable. */
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public SolverVariable(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public final void addToRow(LinearRow row) {
        // A row is recorded once. contains scans the list, so each add costs time linear in the
        // rows held.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFromRow(LinearRow row) {
        // This removes the first equal entry. A row not held is a no-op.
        rows.remove(row);
    }

    @Override
    public String toString() {
        // Only the id is printed, not the type or value.
        return String.valueOf(id);
    }
}
