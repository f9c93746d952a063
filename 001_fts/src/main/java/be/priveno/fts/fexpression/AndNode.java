package be.priveno.fts.fexpression;

/**
 * Conjunction of two subexpressions, kept as given with no null check or copy.
 */
public class AndNode extends FExpression {

	private final FExpression left;

	private final FExpression right;

	public AndNode(FExpression left, FExpression right) {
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

	// Binary nodes are written between parentheses, so the text parses back to the same tree.
	@Override
	public String toString() {
		return "(" + left + " && " + right + ")";
	}
}
