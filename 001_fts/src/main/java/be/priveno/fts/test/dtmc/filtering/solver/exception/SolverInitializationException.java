package be.priveno.fts.test.dtmc.filtering.solver.exception;

/**
 * Raised when the solver cannot be built from the feature model.
 */
public class SolverInitializationException extends Exception {

	private static final long serialVersionUID = 4104829009123380571L;

	/**
	 * Message-only form, used when no feature model is loaded.
	 */
	public SolverInitializationException(String message) {
		super(message);
	}

	public SolverInitializationException(String message, Throwable cause) {
		super(message, cause);
	}

}
