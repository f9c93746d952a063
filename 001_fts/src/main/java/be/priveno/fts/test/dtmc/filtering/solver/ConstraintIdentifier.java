package be.priveno.fts.test.dtmc.filtering.solver;

/**
 * Identifies a constraint added to a solver.
 */
public class ConstraintIdentifier {

	/**
	 * Compared by identity: with no equals, two objects with equal ids differ.
	 */
	private final int id;

	public ConstraintIdentifier(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
