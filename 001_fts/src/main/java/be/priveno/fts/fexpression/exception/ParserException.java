package be.priveno.fts.fexpression.exception;

/**
 * Raised for a text that is no feature expression.
 */
public class ParserException extends Exception {

	private static final long serialVersionUID = -4517392086316484733L;

	/**
	 * The cause may be null, as for Exception itself.
	 */
	public ParserException(String message, Throwable cause) {
		super(message, cause);
	}

}
