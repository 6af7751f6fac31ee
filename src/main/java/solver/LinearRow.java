/*
 * Holds one equation of a linear system as a defining variable, a constant and a CoefficientRow of
 * terms, printed as "variable = constant + terms". The create methods fill a row from two
 * variables, a slack and an integer margin. pivot makes a chosen term the defining variable by
 * rescaling the row. addRow folds in another row's terms and constant in place of its variable's
 * term, and updateFromVariable folds in a final value. Either can flag the row solved and set the
 * system's hasSolvedRow when no terms remain.
 */
package solver;

import com.google.android.gms.internal.measurement.B6;

import java.util.ArrayList;

public class LinearRow {
    /**
     * Built with this row as owner, so calls to addToRow and removeFromRow pass this row.
     */
    public final CoefficientRow coefficients;
    public boolean solved;
    /**
     * Defining variable; null until pivot assigns one.
     */
    public SolverVariable variable = null;
    public float constant = 0.0f;
    public final ArrayList variables = new ArrayList();

    public LinearRow(B6 store) {
        this.solved = false;
        this.coefficients = new CoefficientRow(this, store);
    }

    /**
     * Adds two slack terms of opposite sign, each a new variable from createSlackVariable called
     * with the same argument.
     */
    public final void addSlack(LinearSystem linearSystem, int i) {
        SolverVariable positiveSlack = linearSystem.createSlackVariable(i);
        this.coefficients.setCoefficient(positiveSlack, 1.0f);
        SolverVariable negativeSlack = linearSystem.createSlackVariable(i);
        this.coefficients.setCoefficient(negativeSlack, -1.0f);
    }

    /**
     * Sets constant to |margin| and gives A, B and slack signs that flip when margin is negative.
     * Example: margin 5 gives constant 5, A -1, B +1, slack +1; margin -5 gives constant 5, A +1,
     * B -1, slack -1. A zero margin leaves constant unchanged.
     */
    public final void createRowGreater(SolverVariable variableA, SolverVariable variableB, SolverVariable slack, int margin) {
        boolean negate = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negate = true;
            }
            this.constant = margin;
        }
        if (negate) {
            this.coefficients.setCoefficient(variableA, 1.0f);
            this.coefficients.setCoefficient(variableB, -1.0f);
            this.coefficients.setCoefficient(slack, -1.0f);
        } else {
            this.coefficients.setCoefficient(variableA, -1.0f);
            this.coefficients.setCoefficient(variableB, 1.0f);
            this.coefficients.setCoefficient(slack, 1.0f);
        }
    }

    /**
     * Same as createRowGreater but with the slack's sign reversed: margin 5 gives A -1, B +1,
     * slack -1.
     */
    public final void createRowLower(SolverVariable variableA, SolverVariable variableB, SolverVariable slack, int margin) {
        boolean negate = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negate = true;
            }
            this.constant = margin;
        }
        if (negate) {
            this.coefficients.setCoefficient(variableA, 1.0f);
            this.coefficients.setCoefficient(variableB, -1.0f);
            this.coefficients.setCoefficient(slack, 1.0f);
        } else {
            this.coefficients.setCoefficient(variableA, -1.0f);
            this.coefficients.setCoefficient(variableB, 1.0f);
            this.coefficients.setCoefficient(slack, -1.0f);
        }
    }

    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0f && this.coefficients.getSize() == 0;
    }

    /**
     * The old defining variable goes back in as a -1 term, newVariable's coefficient c is removed,
     * and the constant and all remaining terms are divided by -c. Example: constant 6 and c = -2
     * give divisor 2, so the constant becomes 3. A divisor of exactly 1 skips the division.
     */
    public final void pivot(SolverVariable newVariable) {
        SolverVariable previous = this.variable;
        CoefficientRow coefficientRow = this.coefficients;
        if (previous != null) {
            coefficientRow.setCoefficient(previous, -1.0f);
            // The old variable's definitionIndex is reset to -1 before it is dropped as the row
            // variable.
            this.variable.definitionIndex = -1;
            this.variable = null;
        }
        float divisor = coefficientRow.removeVariable(newVariable, true) * (-1.0f);
        this.variable = newVariable;
        if (divisor == 1.0f) {
            return;
        }
        this.constant /= divisor;
        int current = coefficientRow.head;
        int counter = 0;
        // Divides the coefficients in place by walking the row's linked slots directly.
        while (current != -1 && counter < coefficientRow.size) {
            float[] values = coefficientRow.coefficients;
            values[current] = values[current] / divisor;
            current = coefficientRow.nextIndexes[current];
            counter++;
        }
    }

    /**
     * Replaces this row's term for linearRow.variable with linearRow's terms and constant, scaled
     * by that term's coefficient m. Example: m = 2 and the other row has constant 3 and term x
     * with coefficient 1, so x gains 2 through addVariable and the constant rises by 6. An absent
     * term gives m = 0, so every added value falls under addVariable's filter.
     */
    public void addRow(LinearSystem linearSystem, LinearRow linearRow, boolean removeFromDefinition) {
        CoefficientRow coefficientRow = this.coefficients;
        float multiplier = coefficientRow.getVariableCoefficient(linearRow.variable);
        coefficientRow.removeVariable(linearRow.variable, removeFromDefinition);
        CoefficientRow otherCoefficients = linearRow.coefficients;
        int size = otherCoefficients.getSize();
        // getVariable and getVariableCoefficient each walk the other row from its head on every
        // pass.
        for (int i = 0; i < size; i++) {
            SolverVariable variable = otherCoefficients.getVariable(i);
            float variableCoefficient = otherCoefficients.getVariableCoefficient(variable);
            coefficientRow.addVariable(variable, variableCoefficient * multiplier, removeFromDefinition);
        }
        this.constant = (linearRow.constant * multiplier) + this.constant;
        if (removeFromDefinition) {
            linearRow.variable.removeFromRow(this);
        }
        SolverVariable rowVariable = this.variable;
        // Counts as solved here only when a defining variable exists and no terms remain.
        if (rowVariable != null && this.coefficients.getSize() == 0) {
            this.solved = true;
            linearSystem.hasSolvedRow = true;
        }
    }

    /**
     * Acts only on a final variable: its term c adds computedValue * c to the constant and is
     * removed. Example: c = 3 and computedValue 2 raise the constant by 6.
     */
    public final void updateFromVariable(LinearSystem linearSystem, SolverVariable solverVariable, boolean removeFromDefinition) {
        if (solverVariable.isFinalValue) {
            float variableCoefficient = this.coefficients.getVariableCoefficient(solverVariable);
            this.constant = (solverVariable.computedValue * variableCoefficient) + this.constant;
            this.coefficients.removeVariable(solverVariable, removeFromDefinition);
            if (removeFromDefinition) {
                solverVariable.removeFromRow(this);
            }
            // Marks the row solved without checking for a defining variable.
            if (this.coefficients.getSize() == 0) {
                this.solved = true;
                linearSystem.hasSolvedRow = true;
            }
        }
    }

    /**
     * Writes "0" for a missing variable, skips zero terms, drops a unit coefficient, and ends with
     * "0.0" when nothing follows the equals sign.
     */
    @Override
    public String toString() {
        String prefix = this.variable == null ? "0" : "" + this.variable;
        String result = prefix + " = ";
        float constantValue = this.constant;
        boolean hasTerms = false;
        if (constantValue != 0.0f) {
            result = new StringBuilder(result).append(this.constant).toString();
            hasTerms = true;
        }
        int size = this.coefficients.getSize();
        for (int i = 0; i < size; i++) {
            SolverVariable variable = this.coefficients.getVariable(i);
            if (variable != null) {
                float coefficientAt = this.coefficients.getCoefficientAt(i);
                if (coefficientAt != 0.0f) {
                    String name = variable.toString();
                    boolean termAdded = true;
                    // The first term gets a bare "- " prefix when negative; later terms are joined
                    // by " + " or " - ", and the magnitude is printed after the sign.
                    if (hasTerms) {
                        if (coefficientAt > 0.0f) {
                            result = result + " + ";
                        } else {
                            result = result + " - ";
                            coefficientAt *= -1.0f;
                        }
                    } else if (coefficientAt < 0.0f) {
                        result = result + "- ";
                        coefficientAt *= -1.0f;
                    }
                    if (coefficientAt == 1.0f) {
                        result = result + name;
                    } else {
                        result = result + coefficientAt + " " + name;
                    }
                    hasTerms = termAdded;
                }
            }
        }
        return !hasTerms ? result + "0.0" : result;
    }

    public SolverVariable pickPivot(boolean[] excluded) {
        return pickPivotCandidate(excluded, null);
    }

    /**
     * Returns the variable with the most negative coefficient among those of type 3 or 4 that are
     * neither flagged by id in excluded nor equal to exclude, or null when none qualifies.
     * Example: -1 (type 3), -4 (type 4) and -6 (type 1) pick the -4 term.
     */
    public final SolverVariable pickPivotCandidate(boolean[] excluded, SolverVariable exclude) {
        CoefficientRow coefficientRow = this.coefficients;
        int size = coefficientRow.getSize();
        SolverVariable candidate = null;
        float minimum = 0.0f;
        for (int i = 0; i < size; i++) {
            float coefficientAt = coefficientRow.getCoefficientAt(i);
            if (coefficientAt < 0.0f) {
                SolverVariable variable = coefficientRow.getVariable(i);
                if ((excluded == null || !excluded[variable.id]) && variable != exclude) {
                    int type = variable.type;
                    if ((type == 3 || type == 4) && coefficientAt < minimum) {
                        candidate = variable;
                        minimum = coefficientAt;
                    }
                }
            }
        }
        return candidate;
    }
}
