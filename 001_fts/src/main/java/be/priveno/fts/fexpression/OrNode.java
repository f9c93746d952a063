/*
 * Disjunction of two subexpressions, reached through getLeft and getRight after accept dispatches
 * a visitor here.
 */
package be.priveno.fts.fexpression;

public class OrNode extends FExpression {

	private final FExpression left;

	private final FExpression right;

	public OrNode(FExpression left, FExpression right) {
		this.left = left;
		this.right = right;
	}

	public FExpression getLeft() {
		return left;
	}

	public FExpression getRight() {
		return right;
	}

	@Override
	public void accept(FExpressionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(FExpressionVisitorWithReturn<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public String toString() {
		// Parenthesised like AndNode so that grouping survives a round trip, e.g. a || (b || c)
		// keeps its right nesting.
		return "(" + left + " || " + right + ")";
	}
}
