package be.priveno.fts.test.dtmc.usagemodel.trace;

import be.priveno.fts.test.dtmc.usagemodel.State;
import be.priveno.fts.test.dtmc.usagemodel.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads the traces written by {@link Trace#toXml} one at a time, so a large file is never held
 * whole.
 */
public class TraceXmlIterator implements Iterator<Trace> {

	/** Positioned on the start of the next trace element, or past the last one. */
	protected final XMLStreamReader reader;

	public TraceXmlIterator(File file) throws FileNotFoundException, XMLStreamException {
		reader = XMLInputFactory.newInstance().createXMLStreamReader(new FileInputStream(file));
		// Leaves the reader on the first trace start, or closed past the end for a file without
		// traces.
		nextTraceElement();
	}

	@Override
	public boolean hasNext() {
		return reader.isStartElement();
	}

	@Override
	public Trace next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		try {
			Trace trace = readTrace();
			nextTraceElement();
			return trace;
		} catch (Exception e) {
			// Iterator.next cannot throw checked exceptions, so parse errors are wrapped.
			throw new IllegalStateException("Error while reading traces!", e);
		}
	}

	/**
	 * Reads the trace element the reader is on, up to its end.
	 */
	protected Trace readTrace() throws Exception {
		List<Transition> transitions = new ArrayList<Transition>();
		// nextTag skips whitespace; each transition is an empty element, reported as start then
		// end, so the inner nextTag steps over its end.
		while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
			Transition tr = new Transition();
			tr.setAction(reader.getAttributeValue(null, "action"));
			tr.setProba(Double.parseDouble(reader.getAttributeValue(null, "proba")));
			// The target is a new State holding only the id, not the model's object, so compare
			// targets by id.
			State target = new State();
			target.setId(reader.getAttributeValue(null, "target"));
			tr.setTarget(target);
			transitions.add(tr);
			reader.nextTag();
		}
		return new Trace(transitions);
	}

	private void nextTraceElement() throws XMLStreamException {
		while (reader.hasNext()) {
			if (reader.next() == XMLStreamConstants.START_ELEMENT && reader.getLocalName().equals("trace")) {
				return;
			}
		}
		reader.close();
	}
}
