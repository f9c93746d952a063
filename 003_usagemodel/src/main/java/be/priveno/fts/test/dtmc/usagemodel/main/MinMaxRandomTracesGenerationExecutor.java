package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.trace.SortedTracesList;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;
import be.priveno.fts.test.dtmc.usagemodel.visitor.AccumulatorStrategy;
import be.priveno.fts.test.dtmc.usagemodel.visitor.RandomStateVisitor;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.cli.CommandLine;

/**
 * This executor generates a sample of random traces and keeps the most or least
 * probable different ones, depending on the sorted list used.
 */
public abstract class MinMaxRandomTracesGenerationExecutor extends FunctionalityExecutor {

	/**
	 * Constructor for MinMaxRandomTracesGenerationExecutor
	 * 
	 * @param line the command line options
	 */
	public MinMaxRandomTracesGenerationExecutor(CommandLine line) {
		super(line);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.FunctionalityExecutor#execute()
	 */
	@Override
	public void execute() throws Exception {
		// Values are maxLength, nbrTraces, sampleSize and the model file, in that order.
		final String[] optValues = line.getOptionValues(getOption());
		final int maxLength = Integer.parseInt(optValues[0]);
		final int nbrTraces = Integer.parseInt(optValues[1]);
		final int sampleSize = Integer.parseInt(optValues[2]);
		final String inputFile = optValues[3];
		// Generate the traces
		final File input = new File(inputFile);
		if (!input.exists()) {
			System.err.println("File " + input.getAbsolutePath() + " not foud!");
			System.exit(-1);
		}
		final UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		final AccumulatorStrategy strategy = new AccumulatorStrategy(getSortedTraceList(nbrTraces));
		final RandomStateVisitor visitor = new RandomStateVisitor(maxLength, strategy);
		// Each accept call produces one random walk from the start state, so sampleSize is the
		// number of traces drawn; duplicates are possible and are left to the accumulator.
		for (int i = 0; i < sampleSize; i++) {
			((AcceptingState) model.getStart()).accept(visitor);
		}

		// Traces come out by descending probability, so equal probabilities are adjacent, which
		// printTraces relies on.
		printTraces(strategy.getList().descendignOrderIterator());
	}

	/**
	 * Prints out the traces given in the iterator parameter.
	 * 
	 * @param it the iterator containing traces to print.
	 * @throws XMLStreamException
	 */
	private void printTraces(Iterator<Trace> it) throws XMLStreamException {
		final XMLOutputFactory xof = XMLOutputFactory.newInstance();
		final XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
		xtw.writeStartDocument("1.0");
		xtw.writeStartElement("traces");

		// Holds the traces seen for the current probability only; duplicates can only be equal in
		// probability, so the list restarts at each change.
		List<Trace> printed = new LinkedList<Trace>();
		double lastPrintedProba = 0.0;
		while (it.hasNext()) {
			final Trace trace = it.next();
			if (lastPrintedProba != trace.getProba()) {
				printed = new LinkedList<Trace>();
				lastPrintedProba = trace.getProba();
			}
			if (!contains(printed, trace)) {
				trace.toXml(xtw);
			}
			// Every trace is recorded, printed or not, so later copies are also skipped.
			printed.add(trace);
		}
		xtw.writeEndElement();
		xtw.writeEndDocument();
		xtw.flush();
		xtw.close();
	}

	/**
	 * Checks whether the given list contains a trace equal the given trace.
	 * 
	 * @param printed the list of traces to check
	 * @param trace   the trace
	 * @return true if a trace is found, false else
	 */
	private boolean contains(List<Trace> printed, Trace trace) {
		boolean found = false;
		int i = 0;
		while (!found && i < printed.size()) {
			final Trace elem = printed.get(i);
			found = traceEquals(trace, elem);
			i++;
		}
		return found;
	}

	/**
	 * Checks whether the two traces have the same length and that each trace have
	 * the same transitions.
	 * 
	 * @param trace first trace
	 * @param elem  second trace
	 * @return whether the two traces have the same length and that each trace have
	 *         the same transitions.
	 */
	private boolean traceEquals(Trace trace, Trace elem) {
		// Comparing probability and length first avoids the per-step action check for traces that
		// cannot match.
		boolean equals = trace.getProba() == elem.getProba() && trace.getLength() == elem.getLength();
		int i = 0;
		while (equals && i < trace.getLength()) {
			// Only actions are compared, so two traces with the same action sequence count as
			// equal even through different states.
			equals = trace.getTransition(i).getAction().equals(elem.getTransition(i).getAction());
			i++;
		}
		return equals;
	}

	/**
	 * Returns the list bounded to nbrTraces entries whose ordering decides whether the most or
	 * least probable traces are kept.
	 */
	protected abstract SortedTracesList getSortedTraceList(int nbrTraces);

	/**
	 * @return the command line option holding the parameters of this executor.
	 */
	protected abstract String getOption();
}
