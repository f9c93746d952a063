package be.priveno.fts.fexpression;

/**
 * A node of a feature expression. {@link #toString()} writes the expression in the syntax that
 * {@link be.priveno.fts.fexpression.util.ParserUtil} parses back to the same expression.
 */
public abstract class FExpression {

	/**
	 * Each subclass calls the visit overload of its own type.
	 */
	public abstract void accept(FExpressionVisitor visitor);

	public abstract <T> T accept(FExpressionVisitorWithReturn<T> visitor);

}
