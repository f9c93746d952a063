/*
 * Turns an expression already in conjunctive form into DIMACS clauses, one list of feature ids per
 * clause. Feature, Not and Or visits append literals to currentLine, creating and registering it
 * on first use, while each And visit clears currentLine after each operand so the next literal
 * opens a new clause. getDimacs converts the collected lists to int arrays once the walk is done.
 * For example, with a=1, b=2 and c=3, (a or not b) and c yields [1, -2] and [3].
 */
package be.priveno.fts.fexpression.util;

import be.priveno.fts.fexpression.AndNode;
import be.priveno.fts.fexpression.ConstantNode;
import be.priveno.fts.fexpression.FExpressionVisitor;
import be.priveno.fts.fexpression.FeatureNode;
import be.priveno.fts.fexpression.NotNode;
import be.priveno.fts.fexpression.OrNode;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Feature expression visitor that produces the dimacs format.
 *
 */
public class DimacsBuilderVisitor implements FExpressionVisitor {

    private static final Logger logger = LoggerFactory.getLogger(DimacsBuilderVisitor.class);

	private Map<String, Integer> fExpressionMapping;
    private ArrayList<ArrayList<Integer>> dimacs;
    /**
     * Clause being filled; null means the next literal starts a new clause.
     */
    private ArrayList<Integer> currentLine;

    public DimacsBuilderVisitor(Map<String, Integer> fExpressionMapping) {
        this.fExpressionMapping = fExpressionMapping;
        dimacs = new ArrayList<>();
    }

    private int[] toIntArray(ArrayList<Integer> lst) {
        int[] t = new int[lst.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = lst.get(i);
        }
        return t;
    }

    /**
     * Builds a new list on each call, copying every clause into a fresh int array.
     */
    public ArrayList<int[]> getDimacs() {
        ArrayList<int[]> res = new ArrayList<>();
        for (ArrayList<Integer> lst : dimacs) {
            res.add(toIntArray(lst));
        }
        return res;
    }

    @Override
    public void visit(ConstantNode node) {
        // Should not have constant in a CNF
        throw new IllegalStateException("Should not have constant value (" + node + ") in CNF for dimacs generation !");
    }

    @Override
    public void visit(FeatureNode node) {
        logger.trace("Call to visit(FeatureNode) with node=" + node.toString());
        if (currentLine == null) {
            currentLine = new ArrayList<Integer>();
            dimacs.add(currentLine);
        }
        // Ids come only from the mapping, and a feature absent from it aborts the walk.
        Integer id = fExpressionMapping.get(node.getFeatureName());
        if (id == null) {
            throw new IllegalStateException("If of feature " + node.getFeatureName() + " not found!");
        } else {
            currentLine.add(id);
        }
    }

    @Override
    public void visit(NotNode node) {
        logger.trace("Call to visit(NotNode) with " + "node=" + node.toString());
        assert(node.getOperand() instanceof FeatureNode);

        if (currentLine == null) {
            currentLine = new ArrayList<Integer>();
            dimacs.add(currentLine);
        }
        // The operand appends its id, which is then replaced by its negative, so this relies on
        // the operand adding exactly one literal.
        node.getOperand().accept(this);
        int elem = currentLine.get(currentLine.size()-1);
        currentLine.set(currentLine.size()-1, -elem);
    }

    @Override
    public void visit(OrNode node) {
        logger.trace("Call to visit(OrNode) with node=" + node.toString());

        if (currentLine == null) {
            currentLine = new ArrayList<Integer>();
            dimacs.add(currentLine);
        }
        node.getLeft().accept(this);
        node.getRight().accept(this);
    }

    @Override
    public void visit(AndNode node) {
        logger.trace("Call to visit(AndNode) with node=" + node.toString());
        node.getLeft().accept(this);
        // Resetting between and after the operands keeps literals of sibling conjuncts from
        // landing in the same clause.
        currentLine = null;
        node.getRight().accept(this);
        currentLine = null;
    }
}
