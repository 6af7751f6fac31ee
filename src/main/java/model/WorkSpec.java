package model;

import work.Constraints;

/** A unit of work: its id and its constraints. */
public final class WorkSpec {
    public final String id;
    public final Constraints constraints;

    /**
     * Both fields are final, so a spec cannot change after it is built.
     */
    public WorkSpec(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
