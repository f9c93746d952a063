package be.priveno.fts.test.dtmc.usagemodel.trace;

import be.priveno.fts.test.dtmc.usagemodel.Transition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * A sequence of usage model transitions. Its probability is the product of the probabilities of
 * its transitions; its length is their count.
 */
public class Trace implements Iterable<Transition> {

	private final List<Transition> transitions = new ArrayList<Transition>();

	private double proba = 1.0;

	/**
	 * The elements are copied, so a caller may keep changing its own path afterwards. An empty
	 * trace has probability 1.0.
	 */
	public Trace(Iterable<Transition> transitions) {
		for (Transition tr : transitions) {
			this.transitions.add(tr);
			// Example: transitions of 0.5, 0.5 and 0.5 give 0.125.
			this.proba *= tr.getProba();
		}
	}

	public double getProba() {
		return proba;
	}

	public int getLength() {
		return transitions.size();
	}

	public Transition getTransition(int i) {
		return transitions.get(i);
	}

	@Override
	public Iterator<Transition> iterator() {
		return transitions.iterator();
	}

	/**
	 * Writes this trace as a trace element:
	 * {@code <trace proba=".."><transition action=".." proba=".." target=".."/>...</trace>}.
	 */
	public void toXml(XMLStreamWriter xtw) throws XMLStreamException {
		xtw.writeStartElement("trace");
		writeAttributes(xtw);
		for (Transition tr : transitions) {
			xtw.writeEmptyElement("transition");
			xtw.writeAttribute("action", tr.getAction());
			xtw.writeAttribute("proba", Double.toString(tr.getProba()));
			xtw.writeAttribute("target", tr.getTarget().getId());
		}
		xtw.writeEndElement();
	}

	/**
	 * Writes the attributes of the trace element; subclasses may add their own.
	 */
	protected void writeAttributes(XMLStreamWriter xtw) throws XMLStreamException {
		// The test pattern for trace elements expects proba to be the only attribute.
		xtw.writeAttribute("proba", Double.toString(proba));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (Transition tr : transitions) {
			// A length above 1 means an action already follows the opening bracket, giving e.g.
			// [x, loop, back] (0.125).
			sb.append(sb.length() > 1 ? ", " : "").append(tr.getAction());
		}
		return sb.append("] (").append(proba).append(")").toString();
	}
}
