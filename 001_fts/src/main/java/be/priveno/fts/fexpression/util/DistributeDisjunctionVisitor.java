package be.priveno.fts.fexpression.util;

import be.priveno.fts.fexpression.AndNode;
import be.priveno.fts.fexpression.ConstantNode;
import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.FExpressionVisitorWithReturn;
import be.priveno.fts.fexpression.FeatureNode;
import be.priveno.fts.fexpression.NotNode;
import be.priveno.fts.fexpression.OrNode;

/**
 * Distributes the disjunctions over the conjunctions in order to reduce
 * the number of levels in the feature expression and get the CNF form.
 * <p>
 * This application of the distributive law for logical operators is a recursive method that swaps conjunctions
 * and disjunctions based on their nature:
 * <ul>
 *     <li>
 *         if both operands of an OrNode are AndNode, distribute the left And of the left operand with the left and of the right,
 *         and then distribute them with the right And of the operands.
 *     </li>
 *     <li>
 *         vice versa if left or right is AndNode only.
 *     </li>
 *     <li>
 *         If no operand of the disjunction is an AndNode, keep OrNode node only.
 *     </li>
 * </ul>
 *
 *
 */
public class DistributeDisjunctionVisitor implements FExpressionVisitorWithReturn<FExpression> {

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
        // After negation distribution the operand is a leaf, so this only rebuilds the node.
        return new NotNode(node.getOperand().accept(this));
    }

    @Override
    public FExpression visit(OrNode node) {
        // Operands are converted first, so an AndNode produced below is seen at this level.
        FExpression cnfLeft = node.getLeft().accept(this);
        FExpression cnfRight = node.getRight().accept(this);

        // (A1 ^ A2) v (B1 ^ B2) becomes (A1 v B1) ^ (A2 v B1) ^ (A1 v B2) ^ (A2 v B2). Both halves
        // are visited again because A1 or B1 may itself be an AndNode.
        if (cnfLeft instanceof AndNode && cnfRight instanceof AndNode) {
            // (And And) Distribute left, right
            FExpression newLeft = new AndNode(
                    new OrNode(((AndNode) cnfLeft).getLeft(), ((AndNode) cnfRight).getLeft()),
                    new OrNode(((AndNode) cnfLeft).getRight(), ((AndNode) cnfRight).getLeft()));
            FExpression newRight = new AndNode(
                    new OrNode(((AndNode) cnfLeft).getLeft(), ((AndNode) cnfRight).getRight()),
                    new OrNode(((AndNode) cnfLeft).getRight(), ((AndNode) cnfRight).getRight()));
            return new AndNode(newLeft.accept(this), newRight.accept(this));
        } else if (cnfLeft instanceof AndNode) {
            // (And Or) Distribute left, right
            FExpression newLeft = new OrNode(((AndNode) cnfLeft).getLeft(), cnfRight);
            // (A1 ^ A2) v R becomes (A1 v R) ^ (A2 v R). The same R object is shared by both new
            // nodes.
            FExpression newRight = new OrNode(((AndNode) cnfLeft).getRight(), cnfRight);
            return new AndNode(newLeft.accept(this), newRight.accept(this));
        } else if (cnfRight instanceof AndNode) {
            // (Or And) Distribute left, right
            FExpression newLeft = new OrNode(cnfLeft, ((AndNode) cnfRight).getRight());
            // This is the mirror case. The right conjunct comes first here, which only changes
            // clause order.
            FExpression newRight = new OrNode(cnfLeft, ((AndNode) cnfRight).getLeft());
            return new AndNode(newLeft.accept(this), newRight.accept(this));
        }
        // No And here, must not distribute
        return new OrNode(cnfLeft, cnfRight);
    }

    @Override
    public FExpression visit(AndNode node) {
        return new AndNode(node.getLeft().accept(this), node.getRight().accept(this));
    }
}
