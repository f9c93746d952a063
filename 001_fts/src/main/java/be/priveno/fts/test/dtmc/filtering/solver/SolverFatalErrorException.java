package be.priveno.fts.test.dtmc.filtering.solver;

/**
 * Raised when the solver is left in an inconsistent state.
 */
public class SolverFatalErrorException extends Exception {

	private static final long serialVersionUID = 2902462930388522790L;

	/**
	 * Thrown by addConstraint when SAT4J rejects a clause as contradictory.
	 */
	public SolverFatalErrorException(String message, Throwable cause) {
		super(message, cause);
	}

}
