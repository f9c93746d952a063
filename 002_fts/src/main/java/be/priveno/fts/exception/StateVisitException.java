package be.priveno.fts.exception;

/**
 * Raised when a visitor cannot go on from a state.
 */
public class StateVisitException extends Exception {

	/**
	 * Fixed so serialized instances stay readable when the class changes.
	 */
	private static final long serialVersionUID = 2381512271357493404L;

	public StateVisitException(String message) {
		super(message);
	}

	public StateVisitException(String message, Throwable cause) {
		super(message, cause);
	}

}
