/*
 * Negation of one subexpression, reached through getOperand after accept dispatches here.
 */
package be.priveno.fts.fexpression;

public class NotNode extends FExpression {

	private final FExpression operand;

	public NotNode(FExpression operand) {
		this.operand = operand;
	}

	public FExpression getOperand() {
		return operand;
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
		// No parentheses are added here: a binary operand brings its own, and a leaf or a negation
		// binds tighter, so the output stays unambiguous.
		return "!" + operand;
	}
}
