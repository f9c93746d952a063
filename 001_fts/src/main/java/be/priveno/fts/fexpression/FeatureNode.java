/*
 * Leaf of a feature expression that names one feature.
 */
package be.priveno.fts.fexpression;

public class FeatureNode extends FExpression {

	private final String featureName;

	public FeatureNode(String featureName) {
		this.featureName = featureName;
	}

	public String getFeatureName() {
		return featureName;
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
		// The name is written bare, with no quoting, so the name must itself parse as a feature
		// for toString to round-trip.
		return featureName;
	}
}
