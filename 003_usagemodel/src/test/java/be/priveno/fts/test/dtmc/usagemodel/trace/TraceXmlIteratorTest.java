/*
 * Round-trips traces through XML: a depth-first search over model.xml collects every trace of up
 * to four transitions, Trace.toXml writes them inside one root element, and TraceXmlIterator reads
 * them back in the same order for comparison.
 */
package be.priveno.fts.test.dtmc.usagemodel.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.visitor.DFSStateVisitor;
import be.priveno.fts.test.dtmc.usagemodel.visitor.TraceCompletedStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.Test;

public class TraceXmlIteratorTest {

	@Test
	public void tracesWrittenByToXmlAreReadBackWithTheSameActionsAndProbabilities() throws Exception {
		UsageModel model = JAXBUtility.getInstance().unmarshal(new File("src/test/resources/model.xml"));
		final List<Trace> written = new ArrayList<Trace>();
		((AcceptingState) model.getStart()).accept(new DFSStateVisitor(4, 0, 1, new TraceCompletedStrategy() {
			@Override
			public void traceCompleted(Trace trace) {
				written.add(trace);
			}
		}, false));

		File file = File.createTempFile("traces", ".xml");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			XMLStreamWriter xtw = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
			xtw.writeStartDocument("1.0");
			// A document needs one root, so the traces are wrapped in it; the iterator skips ahead
			// to each trace element.
			xtw.writeStartElement("traces");
			for (Trace trace : written) {
				trace.toXml(xtw);
			}
			xtw.writeEndElement();
			xtw.writeEndDocument();
			xtw.close();
		}

		TraceXmlIterator it = new TraceXmlIterator(file);
		for (Trace trace : written) {
			Trace read = it.next();
			assertEquals(trace.toString(), read.toString());
			// A zero delta works because Double.toString output parses back to the same double.
			assertEquals(trace.getProba(), read.getProba(), 0);
			for (int i = 0; i < trace.getLength(); i++) {
				assertEquals(trace.getTransition(i).getProba(), read.getTransition(i).getProba(), 0);
				// Only the target id is compared, since the iterator builds a fresh State holding
				// just the id.
				assertEquals(trace.getTransition(i).getTarget().getId(), read.getTransition(i).getTarget().getId());
			}
		}
		// After the last trace the iterator has scanned to the document end without finding
		// another trace element.
		assertFalse(it.hasNext());
	}
}
