/*
 * Reads a trace file back as ValidTraces. Each trace element is read by the superclass, and its
 * optional fexpression attribute is parsed into the constraint. The result is wrapped with that
 * constraint.
 */
package be.priveno.fts.test.dtmc.filtering.validtrace;

import be.priveno.fts.fexpression.util.ParserUtil;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;
import be.priveno.fts.test.dtmc.usagemodel.trace.TraceXmlIterator;

import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

/**
 * Reads the traces written by {@link ValidTrace#toXml} back as ValidTraces.
 */
public class ValidTraceXmlIterator extends TraceXmlIterator {

	public ValidTraceXmlIterator(File file) throws FileNotFoundException, XMLStreamException {
		super(file);
	}

	@Override
	protected Trace readTrace() throws Exception {
		// Read first, since StAX gives attributes only while the reader is on a start element.
		String fexpression = reader.getAttributeValue(null, "fexpression");
		Trace trace = super.readTrace();
		// A missing attribute gives a trace with no constraint. A malformed one throws the
		// parser's ParserException out of readTrace.
		return new ValidTrace(trace, fexpression == null ? null : ParserUtil.getInstance().parse(fexpression));
	}

}
