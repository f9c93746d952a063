package be.priveno.fts.test.dtmc.filtering.validtrace;

import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * A trace that some product can run, with the constraint on the products that run it.
 */
public class ValidTrace extends Trace {

	/** Null when the trace has no constraint. */
	private FExpression constraint;

	public ValidTrace(Trace trace, FExpression constraint) {
		super(trace);
		this.constraint = constraint;
	}

	/**
	 * Also writes the constraint, as the attribute <tt>fexpression</tt>.
	 */
	@Override
	protected void writeAttributes(XMLStreamWriter xtw) throws XMLStreamException {
		// Base attributes first, so proba comes before fexpression in the written element.
		super.writeAttributes(xtw);
		// No attribute for a null constraint; the iterator reads its absence back as null.
		if (constraint != null) {
			xtw.writeAttribute("fexpression", constraint.toString());
		}
	}

}
