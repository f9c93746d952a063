package be.priveno.fts.test.dtmc.filtering.solver.exception;

/**
 * Raised when the solver cannot decide satisfiability.
 */
public class ConstraintSolvingException extends Exception {

	private static final long serialVersionUID = 2692797456891376224L;

	/**
	 * isSatisfiable wraps a SAT4J timeout in this, with the timeout as cause.
	 */
	public ConstraintSolvingException(String message, Throwable cause) {
		super(message, cause);
	}

}
