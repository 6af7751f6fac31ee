/*
 * Unit tests for LinearRow: its sorted coefficient list, the greater and lower row builders with
 * their slack and error terms, pivot choice, pivoting, substituting one row into another, and
 * folding in a variable once its value is final. Every row is built over the cache of one
 * LinearSystem per test instance. Every variable comes from that system as a slack variable whose
 * type is then overwritten.
 */
package solver;

import static org.junit.Assert.*;

import org.junit.Test;

public class LinearRowSolverTest {
    private final LinearSystem system = new LinearSystem();

    /**
     * The system hands out increasing ids, so creation order is also the order the coefficient
     * list reports variables in.
     */
    private SolverVariable var(int type) {
        SolverVariable v = system.createSlackVariable(1);
        v.type = type;
        return v;
    }

    @Test
    public void coefficientsStaySortedAndSkipNearZero() {
        LinearRow row = new LinearRow(system.cache);
        SolverVariable[] vars = new SolverVariable[12];
        for (int i = 0; i < vars.length; i++) {
            vars[i] = var(1);
        }
        // Inserted out of order and past the first 8 slots: the list is read back in id order.
        for (int i = vars.length - 1; i >= 0; i--) {
            row.coefficients.addVariable(vars[i], i + 1, true);
        }
        // The 0.0005 added to vars[0] is dropped as near zero, which is why index 0 below still
        // reads exactly 1 and not 1.0005.
        row.coefficients.addVariable(vars[0], 0.0005f, true);
        assertEquals(12, row.coefficients.getSize());
        for (int i = 0; i < vars.length; i++) {
            assertSame(vars[i], row.coefficients.getVariable(i));
            assertEquals(i + 1, row.coefficients.getCoefficientAt(i), 0f);
        }
        // A sum within 0.001 of zero unlinks the variable from the row.
        row.coefficients.addVariable(vars[1], -1.9995f, true);
        // vars[1] held 2, so the sum is 0.0005 and the entry goes, taking the size from 12 to 11.
        assertEquals(0f, row.coefficients.getVariableCoefficient(vars[1]), 0f);
        assertEquals(0, vars[1].usageCount);
        assertFalse(vars[1].rows.contains(row));
        // Exactly 0 removes; a freed slot is reused by the next insert.
        row.coefficients.setCoefficient(vars[2], 0f);
        assertEquals(10, row.coefficients.getSize());
        // removeVariable returns the coefficient it took out (vars[3] held 4), and 0 once the
        // variable is no longer in the row.
        assertEquals(4f, row.coefficients.removeVariable(vars[3], true), 0f);
        assertEquals(0f, row.coefficients.removeVariable(vars[3], true), 0f);
        row.coefficients.setCoefficient(vars[3], 7f);
        assertSame(vars[3], row.coefficients.getVariable(1));
        assertEquals(7f, row.coefficients.getVariableCoefficient(vars[3]), 0f);
        // clear also unlinks each variable, so vars[0] no longer lists the row.
        row.coefficients.clear();
        assertTrue(row.isEmpty());
        assertFalse(vars[0].rows.contains(row));
    }

    @Test
    public void negativeMarginFlipsSignsAndSlackIsError() {
        SolverVariable a = var(1);
        SolverVariable b = var(1);
        SolverVariable s = var(3);
        LinearRow greater = new LinearRow(system.cache);
        // A margin of -3 ends up as constant +3, with a positive and b and s negative, as the
        // expected string shows.
        greater.createRowGreater(a, b, s, -3);
        assertEquals("0 = 3.0 + x - y - z".replace("x", "" + a.id).replace("y", "" + b.id).replace("z", "" + s.id),
                greater.toString());
        LinearRow lower = new LinearRow(system.cache);
        lower.createRowLower(a, b, s, 2);
        assertEquals(2f, lower.constant, 0f);
        assertEquals(-1f, lower.coefficients.getVariableCoefficient(a), 0f);
        assertEquals(1f, lower.coefficients.getVariableCoefficient(b), 0f);
        assertEquals(-1f, lower.coefficients.getVariableCoefficient(s), 0f);
        // addSlack appends two new variables after the existing three because their ids are the
        // highest: a type 4 one at +1 and another at -1.
        lower.addSlack(system, 5);
        SolverVariable plus = lower.coefficients.getVariable(3);
        SolverVariable minus = lower.coefficients.getVariable(4);
        assertEquals(4, plus.type);
        assertEquals(1f, lower.coefficients.getVariableCoefficient(plus), 0f);
        assertEquals(-1f, lower.coefficients.getVariableCoefficient(minus), 0f);
        // The most negative slack/error variable is the pivot; excluded ids are skipped.
        lower.coefficients.setCoefficient(minus, -4f);
        assertSame(minus, lower.pickPivot(new boolean[64]));
        boolean[] avoid = new boolean[64];
        avoid[minus.id] = true;
        // a also holds -1 but is never picked, as the null result below shows once s is excluded
        // too; the avoid arrays are indexed by id, so ids must stay below 64.
        assertSame(s, lower.pickPivot(avoid));
        avoid[s.id] = true;
        assertNull(lower.pickPivot(avoid));
    }

    @Test
    public void pivotSubstituteAndSolve() {
        SolverVariable x = var(1);
        SolverVariable y = var(1);
        SolverVariable z = var(1);
        // 0 = 4 + 2x - y pivoted on x gives x = -2 + 0.5y.
        LinearRow def = new LinearRow(system.cache);
        def.constant = 4f;
        def.coefficients.setCoefficient(x, 2f);
        def.coefficients.setCoefficient(y, -1f);
        // pivot divides the rest by minus the pivot's coefficient: the constant 4/-2 gives -2, and
        // y's -1/-2 gives 0.5.
        def.pivot(x);
        assertSame(x, def.variable);
        assertEquals(-2f, def.constant, 0f);
        assertEquals(0.5f, def.coefficients.getVariableCoefficient(y), 0f);
        // z = 1 + 3x becomes z = -5 + 1.5y.
        LinearRow row = new LinearRow(system.cache);
        row.constant = 1f;
        row.coefficients.setCoefficient(x, 3f);
        row.variable = z;
        // Substituting x gives 1 + 3(-2 + 0.5y) = -5 + 1.5y.
        row.addRow(system, def, true);
        assertEquals(-5f, row.constant, 0f);
        assertEquals(1.5f, row.coefficients.getVariableCoefficient(y), 0f);
        assertFalse(row.solved);
        y.isFinalValue = true;
        y.computedValue = 2f;
        // With y fixed at 2 the constant becomes -5 + 1.5*2 = -2 and no variable is left, so the
        // row is marked solved and the system's hasSolvedRow flag is set.
        row.updateFromVariable(system, y, true);
        assertEquals(-2f, row.constant, 0f);
        assertTrue(row.solved);
        assertTrue(system.hasSolvedRow);
        assertEquals(z.id + " = -2.0", row.toString());
    }
}
