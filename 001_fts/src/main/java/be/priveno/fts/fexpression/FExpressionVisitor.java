/*
 * Callbacks for double dispatch, one per node kind, each called from that node's accept.
 */
package be.priveno.fts.fexpression;

public interface FExpressionVisitor {

	void visit(ConstantNode node);

	void visit(FeatureNode node);

	void visit(NotNode node);

	void visit(OrNode node);

	void visit(AndNode node);

}
