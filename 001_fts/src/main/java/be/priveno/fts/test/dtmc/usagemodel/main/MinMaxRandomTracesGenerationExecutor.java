/*
 * Samples random walks over a usage model and keeps them in a sorted trace list, whose kind and
 * size a subclass picks through getSortedTraceList. The kept traces are then printed in descending
 * order as an XML "traces" document on standard output, each distinct trace once.
 */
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

public abstract class MinMaxRandomTracesGenerationExecutor  extends FunctionalityExecutor {

	public MinMaxRandomTracesGenerationExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		// The "maxrandom" option gives, in order, the maximum walk length, the count handed to the
		// sorted list, the number of walks to run and the input path.
		String[] optValues = line.getOptionValues("maxrandom");
		
		int maxLength = Integer.parseInt(optValues[0]);
		int nbrTraces = Integer.parseInt(optValues[1]);
		int sampleSize = Integer.parseInt(optValues[2]);
		String inputFile = optValues[3];
		
		File input = new File(inputFile);
		if(!input.exists()){
			System.err.println("File "+input.getAbsolutePath()+" not foud!");
			System.exit(-1);
		}
		
		UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		
		AccumulatorStrategy strategy = new AccumulatorStrategy(getSortedTraceList(nbrTraces));
		RandomStateVisitor visitor = new RandomStateVisitor(maxLength, strategy);
		
		// Each accept call runs one walk from the start state, and all walks share the one list
		// built above.
		for(int i=0; i<sampleSize; i++) {
			((AcceptingState)model.getStart()).accept(visitor);
		}
		
		printTraces(strategy.getList().descendignOrderIterator());
	}

	private void printTraces(Iterator<Trace> it) throws XMLStreamException {
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
		xtw.writeStartDocument("1.0");
		xtw.writeStartElement("traces");
		
		List<Trace> printed = new LinkedList<Trace>();
		double lastPrintedProba = 0;
		
		while(it.hasNext()) {
			Trace trace = it.next();
			
			// Duplicates are looked for only among traces of the current probability, because the
			// printed list is emptied whenever the probability changes. This catches every repeat
			// as long as the iterator yields equal probabilities together.
			if(lastPrintedProba != trace.getProba()) {
				printed = new LinkedList<Trace>();
				lastPrintedProba = trace.getProba();
			}
			
			if(!contains(printed, trace)) {
				trace.toXml(xtw);
			}
			printed.add(trace);
		}
		
		xtw.writeEndElement();
		xtw.writeEndDocument();
		xtw.flush();
		xtw.close();
	}

	private boolean contains(List<Trace> printed, Trace trace) {
		boolean found = false;
		int i = 0;
		Trace elem;
		while(!found && i < printed.size()) {
			elem = printed.get(i);
			
			found = traceEquals(trace, elem);
			
			i++;
		}
		
		return found;
	}

	/**
	 * Traces match when their probabilities are exactly equal, their lengths match and the actions
	 * agree at each position. For example, [a, b] and [a, c] with the same probability differ at
	 * position 1.
	 */
	private boolean traceEquals(Trace trace, Trace elem) {
		boolean equals = trace.getProba() == elem.getProba() && trace.getLength() == elem.getLength();
		
		int i = 0;
		while(equals && i < trace.getLength()) {
			equals = trace.getTransition(i).getAction().equals(elem.getTransition(i).getAction());
			i++;
		}
		
		return equals;
	}

	protected abstract SortedTracesList getSortedTraceList(int nbrTraces);

}
