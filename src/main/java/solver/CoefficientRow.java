/*
 * Keeps one row's nonzero coefficients as a singly linked list threaded through three parallel
 * arrays. variableIds and coefficients hold each entry, nextIndexes links slots, and head names
 * the first slot. Entries stay in ascending id order because each insert is linked after the last
 * visited node whose id is smaller. Free slots come from tail and isFull or from slots whose id
 * was set to -1, and all three arrays double when none is free. Each add or remove also changes
 * the variable's usageCount and calls addToRow or removeFromRow with the owning row.
 */
package solver;

import com.google.android.gms.internal.measurement.B6;

import java.util.Arrays;

public final class CoefficientRow {
    /**
     * Array length; it starts at 8 and is doubled on each growth, so it stays equal to
     * variableIds.length.
     */
    public int capacity;
    public float[] coefficients;
    /**
     * Slot index of the first entry in list order, or -1 when the row is empty.
     */
    public int head;
    /**
     * Set once tail has reached the last array index; while set, removals move tail to the slot
     * they freed instead of tail marking the highest slot used.
     */
    public boolean isFull;
    /**
     * Per-slot index of the next entry in list order; -1 ends the list.
     */
    public int[] nextIndexes;
    public final LinearRow owner;
    /**
     * Number of linked entries; every walk also stops after this many steps.
     */
    public int size = 0;
    /**
     * Highest slot handed out while not full; -1 at construction and after clear.
     */
    public int tail = -1;
    public int[] variableIds;
    /**
     * Used by clear, toString and getVariable to turn a stored id back into a SolverVariable by
     * indexing the SolverVariable array in its J_2 field.
     */
    public final B6 variables;

    public CoefficientRow(LinearRow linearRow, B6 store) {
        this.head = -1;
        this.capacity = 8;
        this.variableIds = new int[8];
        this.nextIndexes = new int[8];
        this.coefficients = new float[8];
        this.isFull = false;
        this.owner = linearRow;
        this.variables = store;
    }

    /**
     * Adds value to the variable's coefficient, inserting an entry, updating one, or unlinking it
     * when the sum cancels; values within ±0.001 are ignored. Example: existing 0.5 plus -0.5005
     * gives -0.0005, which snaps to 0, so the entry is unlinked and usageCount and size drop by
     * one. removeFromDefinition only decides whether removeFromRow is called.
     */
    public final void addVariable(SolverVariable variable, float value, boolean removeFromDefinition) {
        if (!(value > -0.001f && value < 0.001f)) {
            int current = this.head;
            // Empty list: slot 0 is written directly, and tail moves from -1 to 0.
            if (current == -1) {
                this.head = 0;
                this.coefficients[0] = value;
                this.variableIds[0] = variable.id;
                this.nextIndexes[0] = -1;
                variable.usageCount++;
                variable.addToRow(this.owner);
                this.size++;
                if (this.isFull) {
                    return;
                }
                int newTail = this.tail + 1;
                this.tail = newTail;
                int[] ids = this.variableIds;
                if (newTail >= ids.length) {
                    this.isFull = true;
                    this.tail = ids.length - 1;
                    return;
                }
                return;
            }
            int counter = 0;
            int previous = -1;
            // Walks in id order; previous ends as the last slot with a smaller id, which is where
            // a new entry is linked to keep the order.
            while (current != -1 && counter < this.size) {
                int currentId = this.variableIds[current];
                int variableId = variable.id;
                if (currentId == variableId) {
                    float[] values = this.coefficients;
                    float sum = values[current] + value;
                    if (sum > -0.001f && sum < 0.001f) {
                        sum = 0.0f;
                    }
                    values[current] = sum;
                    if (sum != 0.0f) {
                        return;
                    }
                    // Unlink the cancelled entry from head or from its predecessor.
                    if (current == this.head) {
                        this.head = this.nextIndexes[current];
                    } else {
                        int[] next = this.nextIndexes;
                        next[previous] = next[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(this.owner);
                    }
                    // When full, tail points at the slot just unlinked.
                    if (this.isFull) {
                        this.tail = current;
                    }
                    variable.usageCount--;
                    this.size--;
                    return;
                }
                if (currentId < variableId) {
                    previous = current;
                }
                current = this.nextIndexes[current];
                counter++;
            }
            // Choose a slot: tail + 1 while not full; when full, the tail slot if its id is -1,
            // otherwise the array length, which forces the scan or growth below.
            int lastIndex = this.tail;
            int available = lastIndex + 1;
            if (this.isFull) {
                int[] lastIds = this.variableIds;
                if (lastIds[lastIndex] != -1) {
                    available = lastIds.length;
                } else {
                    available = lastIndex;
                }
            }
            int[] ids = this.variableIds;
            // Linear scan for any slot marked -1, tried only when there are fewer entries than
            // slots.
            if (available >= ids.length && this.size < ids.length) {
                int search = 0;
                while (true) {
                    int[] searchIds = this.variableIds;
                    if (search >= searchIds.length) {
                        break;
                    }
                    if (searchIds[search] == -1) {
                        available = search;
                        break;
                    }
                    search++;
                }
            }
            int[] currentIds = this.variableIds;
            // No free slot: double all three arrays and set tail to the old last index. Example: 8
            // entries in 8 slots gives capacity 16, the entry goes to slot 8, and tail becomes 8.
            if (available >= currentIds.length) {
                int length = currentIds.length;
                int newCapacity = this.capacity * 2;
                this.capacity = newCapacity;
                this.isFull = false;
                this.tail = length - 1;
                this.coefficients = Arrays.copyOf(this.coefficients, newCapacity);
                this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                this.nextIndexes = Arrays.copyOf(this.nextIndexes, this.capacity);
            }
            this.variableIds[available] = variable.id;
            this.coefficients[available] = value;
            // Link after previous, or at the head when every existing id is larger.
            if (previous != -1) {
                int[] next = this.nextIndexes;
                next[available] = next[previous];
                next[previous] = available;
            } else {
                this.nextIndexes[available] = this.head;
                this.head = available;
            }
            variable.usageCount++;
            variable.addToRow(this.owner);
            this.size++;
            // Tail advances only while not full; once it passes the last index it is clamped there
            // and the row is marked full.
            if (!this.isFull) {
                this.tail++;
            }
            int newTail = this.tail;
            int[] finalIds = this.variableIds;
            if (newTail >= finalIds.length) {
                this.isFull = true;
                this.tail = finalIds.length - 1;
            }
        }
    }

    /**
     * Calls removeFromRow for each linked variable the store resolves, then resets head, tail,
     * isFull and size; the array contents stay but can no longer be reached.
     */
    public final void clear() {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            // Null store entries are skipped.
            SolverVariable variable = ((SolverVariable[]) this.variables.J_2)[this.variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(this.owner);
            }
            current = this.nextIndexes[current];
            counter++;
        }
        this.head = -1;
        this.tail = -1;
        this.isFull = false;
        this.size = 0;
    }

    /**
     * Returns the coefficient at the index-th position in list order, not the array slot, or 0
     * when index is past the end; each call walks from head.
     */
    public final float getCoefficientAt(int index) {
        int counter = 0;
        for (int current = this.head; current != -1 && counter < this.size; current = this.nextIndexes[current]) {
            if (counter == index) {
                return this.coefficients[current];
            }
            counter++;
        }
        return 0.0f;
    }

    /**
     * Linear search by id; gives 0 for a variable with no entry.
     */
    public final float getVariableCoefficient(SolverVariable variable) {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (this.variableIds[current] == variable.id) {
                return this.coefficients[current];
            }
            current = this.nextIndexes[current];
            counter++;
        }
        return 0.0f;
    }

    /**
     * Overwrites or inserts a coefficient without addVariable's ±0.001 filter; an exact 0 removes
     * the entry and always calls removeFromRow. Slot choice and growth follow addVariable.
     */
    public final void setCoefficient(SolverVariable variable, float value) {
        if (value == 0.0f) {
            removeVariable(variable, true);
            return;
        }
        int current = this.head;
        if (current == -1) {
            this.head = 0;
            this.coefficients[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndexes[0] = -1;
            variable.usageCount++;
            variable.addToRow(this.owner);
            this.size++;
            if (this.isFull) {
                return;
            }
            int newTail = this.tail + 1;
            this.tail = newTail;
            int[] ids = this.variableIds;
            if (newTail >= ids.length) {
                this.isFull = true;
                this.tail = ids.length - 1;
                return;
            }
            return;
        }
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < this.size) {
            int currentId = this.variableIds[current];
            int variableId = variable.id;
            if (currentId == variableId) {
                this.coefficients[current] = value;
                return;
            }
            if (currentId < variableId) {
                previous = current;
            }
            current = this.nextIndexes[current];
            counter++;
        }
        int lastIndex = this.tail;
        int available = lastIndex + 1;
        if (this.isFull) {
            int[] lastIds = this.variableIds;
            if (lastIds[lastIndex] != -1) {
                available = lastIds.length;
            } else {
                available = lastIndex;
            }
        }
        int[] ids = this.variableIds;
        if (available >= ids.length && this.size < ids.length) {
            int search = 0;
            while (true) {
                int[] searchIds = this.variableIds;
                if (search >= searchIds.length) {
                    break;
                }
                if (searchIds[search] == -1) {
                    available = search;
                    break;
                }
                search++;
            }
        }
        int[] currentIds = this.variableIds;
        if (available >= currentIds.length) {
            int length = currentIds.length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.isFull = false;
            this.tail = length - 1;
            this.coefficients = Arrays.copyOf(this.coefficients, newCapacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndexes = Arrays.copyOf(this.nextIndexes, this.capacity);
        }
        this.variableIds[available] = variable.id;
        this.coefficients[available] = value;
        if (previous != -1) {
            int[] next = this.nextIndexes;
            next[available] = next[previous];
            next[previous] = available;
        } else {
            this.nextIndexes[available] = this.head;
            this.head = available;
        }
        variable.usageCount++;
        variable.addToRow(this.owner);
        int newSize = this.size + 1;
        this.size = newSize;
        if (!this.isFull) {
            this.tail++;
        }
        int[] finalIds = this.variableIds;
        // Also marks the row full once size reaches the array length, even when tail has not.
        if (newSize >= finalIds.length) {
            this.isFull = true;
        }
        if (this.tail >= finalIds.length) {
            this.isFull = true;
            this.tail = finalIds.length - 1;
        }
    }

    /**
     * Renders entries in list order as " -> coefficient : variable" pieces; an empty row gives an
     * empty string.
     */
    @Override
    public final String toString() {
        String result = "";
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            StringBuilder builder = new StringBuilder(result + " -> ");
            builder.append(this.coefficients[current]);
            builder.append(" : ");
            result = new StringBuilder(builder.toString()).append(((SolverVariable[]) this.variables.J_2)[this.variableIds[current]]).toString();
            current = this.nextIndexes[current];
            counter++;
        }
        return result;
    }

    /**
     * Returns the variable at the index-th list position, resolved through the store, or null when
     * index is out of range.
     */
    public final SolverVariable getVariable(int index) {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (counter == index) {
                return ((SolverVariable[]) this.variables.J_2)[this.variableIds[current]];
            }
            current = this.nextIndexes[current];
            counter++;
        }
        return null;
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when it is absent or the row
     * is empty. The slot's id becomes -1 so later inserts can reuse it, and when full tail points
     * at it. Example: in a full row, removing slot 3 sets tail to 3, so the next insert sees
     * variableIds[3] == -1 and writes there.
     */
    public final float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < this.size) {
            if (this.variableIds[current] == variable.id) {
                if (current == this.head) {
                    this.head = this.nextIndexes[current];
                } else {
                    int[] next = this.nextIndexes;
                    next[previous] = next[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.owner);
                }
                variable.usageCount--;
                this.size--;
                this.variableIds[current] = -1;
                if (this.isFull) {
                    this.tail = current;
                }
                // Only the id was cleared, so the coefficient is still in its slot.
                return this.coefficients[current];
            }
            int[] nextLinks = this.nextIndexes;
            int following = nextLinks[current];
            counter++;
            previous = current;
            current = following;
        }
        return 0.0f;
    }

    public final int getSize() {
        return this.size;
    }
}
