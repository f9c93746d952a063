/*
 * Boolean constant leaf of a feature expression; the private constructor keeps TRUE and FALSE the
 * only instances, so other code compares constants by reference.
 */
package be.priveno.fts.fexpression;

/**
 * The constants <tt>true</tt> and <tt>false</tt>; these two instances are the only ones.
 */
public class ConstantNode extends FExpression {

	public static final ConstantNode TRUE = new ConstantNode("true");

	public static final ConstantNode FALSE = new ConstantNode("false");

	/**
	 * The word printed by toString, which the parser reads back as this same constant.
	 */
	private final String text;

	private ConstantNode(String text) {
		this.text = text;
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
		return text;
	}
}
