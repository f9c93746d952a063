/*
 * Rebuilds the tree bottom-up: each binary or negation node first simplifies its children, then
 * folds the constants they return. Leaves come back unchanged. Because the children are already
 * simplified, a node only needs to check whether a child is exactly TRUE or FALSE.
 */
package be.priveno.fts.fexpression;

/**
 * Simplifies the constants away: the result is either one constant alone or an expression with
 * no constant.
 */
public class RemoveConstantsVisitor implements FExpressionVisitorWithReturn<FExpression> {

	@Override
	public FExpression visit(ConstantNode node) {
		return node;
	}

	@Override
	public FExpression visit(FeatureNode node) {
		return node;
	}

	@Override
	public FExpression visit(NotNode node) {
		// The operand is simplified first, so a constant found here means the whole subtree
		// folded; e.g. !!true gives !true, which gives false, which gives true.
		FExpression operand = node.getOperand().accept(this);
		if (operand instanceof ConstantNode) {
			return operand == ConstantNode.TRUE ? ConstantNode.FALSE : ConstantNode.TRUE;
		}
		return new NotNode(operand);
	}

	@Override
	public FExpression visit(OrNode node) {
		FExpression left = node.getLeft().accept(this);
		FExpression right = node.getRight().accept(this);
		// TRUE absorbs a disjunction whatever the other side is.
		if (left == ConstantNode.TRUE || right == ConstantNode.TRUE) {
			return ConstantNode.TRUE;
		}
		// FALSE is the identity of a disjunction, so the other side stands alone; e.g. false || a
		// gives a.
		if (left == ConstantNode.FALSE) {
			return right;
		}
		return right == ConstantNode.FALSE ? left : new OrNode(left, right);
	}

	@Override
	public FExpression visit(AndNode node) {
		FExpression left = node.getLeft().accept(this);
		FExpression right = node.getRight().accept(this);
		// Mirror of the disjunction case: FALSE absorbs a conjunction and TRUE is its identity.
		if (left == ConstantNode.FALSE || right == ConstantNode.FALSE) {
			return ConstantNode.FALSE;
		}
		if (left == ConstantNode.TRUE) {
			return right;
		}
		return right == ConstantNode.TRUE ? left : new AndNode(left, right);
	}
}
