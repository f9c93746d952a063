package be.priveno.fts.test.dtmc.filtering.solver.exception;

/**
 * Raised when a constraint to remove is not in the solver.
 */
public class ConstraintNotFoundException extends Exception {

	private static final long serialVersionUID = 1203448690082012300L;

	/**
	 * Also raised when an identifier is removed twice, or after reset.
	 */
	public ConstraintNotFoundException(String message) {
		super(message);
	}

}
