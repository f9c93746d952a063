/*
 * The same dispatch as FExpressionVisitor, but each visit returns a value of type T.
 */
package be.priveno.fts.fexpression;

public interface FExpressionVisitorWithReturn<T> {

	T visit(ConstantNode node);

	T visit(FeatureNode node);

	T visit(NotNode node);

	T visit(OrNode node);

	T visit(AndNode node);

}
