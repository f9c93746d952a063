/*
 * Streams each completed trace as a trace element to a caller-owned XMLStreamWriter; the caller
 * opens the enclosing document and closes the writer.
 */
package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import javax.xml.stream.XMLStreamWriter;

/**
 * Writes each completed trace to the given writer.
 */
public class PrintXMLStrategy implements TraceCompletedStrategy {

	private XMLStreamWriter xtw;

	public PrintXMLStrategy(XMLStreamWriter xtw) {
		this.xtw = xtw;
	}

	@Override
	public void traceCompleted(Trace trace) throws Exception {
		trace.toXml(xtw);
	}

}
