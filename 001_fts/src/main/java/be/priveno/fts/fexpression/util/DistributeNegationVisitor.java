package be.priveno.fts.fexpression.util;

import be.priveno.fts.fexpression.AndNode;
import be.priveno.fts.fexpression.ConstantNode;
import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.FExpressionVisitorWithReturn;
import be.priveno.fts.fexpression.FeatureNode;
import be.priveno.fts.fexpression.NotNode;
import be.priveno.fts.fexpression.OrNode;

/**
 * Pushes the negations in the fexpression through a recursive tree
 * walk using the De Morgan laws.
 * <p>
 * The De Morgan laws (logical operators) are hereby applied as follows:
 * <ul>
 *     <li>
 *         If the child is a NotNode, remove the two negations: not(not(f)) becomes f.
 *     </li>
 *     <li>
 *         If the child is an OrNode, distribute the negation on the two parts of the disjunction
 *         but transform the OrNode to an AndNode, e.g., not(a v b) becomes not(a) ^ not(b), 
 *         and apply the negation distribution visitor on the two parts of the conjunction (recursively). Hence,
 *         if a or b are not atomic, the negation distribution transformation is applied on each part.
 *     </li>
 *     <li>
 *         If the child is an AndNode, distribute the negation on the two parts of the conjunction
 *         but transform the AndNode to an OrNode, e.g., not(a ^ b) becomes not(a) v not(b), 
 *         and apply the negation distribution visitor on the two parts of the disjunction (recursively). Hence,
 *         if a or b are not atomic, the negation distribution transformation is applied on each part.
 *     </li>
 * </ul>
 *
 *
 */
public class DistributeNegationVisitor implements FExpressionVisitorWithReturn<FExpression> {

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
        if (node.getOperand() instanceof NotNode) {
            NotNode not = (NotNode) node.getOperand();
            // not(not f) drops both negations. f is visited again since it may still hold
            // NotNodes.
            return not.getOperand().accept(this);
        } else if (node.getOperand() instanceof OrNode) {
            OrNode or = (OrNode) node.getOperand();
            // not(a v b) becomes not a ^ not b. The new NotNodes are visited so the negation keeps
            // moving down.
            return new AndNode(new NotNode(or.getLeft()).accept(this), new NotNode(or.getRight()).accept(this));
        } else if (node.getOperand() instanceof AndNode) {
            AndNode and = (AndNode) node.getOperand();
            // not(a ^ b) becomes not a v not b, handled the same way.
            return new OrNode(new NotNode(and.getLeft()).accept(this), new NotNode(and.getRight()).accept(this));
        }
        // Here the operand is a feature or a constant, and the same node is returned rather than a
        // copy.
        return node;
    }

    @Override
    public FExpression visit(OrNode node) {
        // Or and And are rebuilt so that NotNodes deeper in the tree are reached.
        return new OrNode(node.getLeft().accept(this), node.getRight().accept(this));
    }

    @Override
    public FExpression visit(AndNode node) {
        return new AndNode(node.getLeft().accept(this), node.getRight().accept(this));
    }
}
