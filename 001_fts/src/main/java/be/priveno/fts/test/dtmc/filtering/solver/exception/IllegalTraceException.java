package be.priveno.fts.test.dtmc.filtering.solver.exception;

import be.priveno.fts.exception.StateVisitException;

/**
 * Raised when a trace cannot be followed through the FTS.
 */
public class IllegalTraceException extends StateVisitException {

	private static final long serialVersionUID = 7260431983735385812L;

	/**
	 * A StateVisitException, so handlers of that type catch this as well.
	 */
	public IllegalTraceException(String message) {
		super(message);
	}

	public IllegalTraceException(String message, Throwable cause) {
		super(message, cause);
	}

}
