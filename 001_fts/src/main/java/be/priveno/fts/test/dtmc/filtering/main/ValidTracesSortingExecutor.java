/*
 * Reads the valid traces named by the sort option, orders them with SortedTracesList and writes
 * them as a traces XML document on standard output. All traces are loaded before any output,
 * because the order is known only once the list holds the whole set.
 */
package be.priveno.fts.test.dtmc.filtering.main;

import be.priveno.fts.test.dtmc.filtering.validtrace.ValidTraceXmlIterator;
import be.priveno.fts.test.dtmc.usagemodel.trace.SortedTracesList;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import java.io.File;
import java.util.Iterator;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.cli.CommandLine;

/**
 * Launches the sorting of valid traces from a XML file.
 */
public class ValidTracesSortingExecutor extends FunctionalityExecutor {

	public ValidTracesSortingExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		
		File input = new File(line.getOptionValue(SORT));
		
		ValidTraceXmlIterator it = new ValidTraceXmlIterator(input);
		
		SortedTracesList list = new SortedTracesList();
		while(it.hasNext()) {
			Trace t = it.next();
			list.add(t);
		}
		
		// Write traces as XML
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		
		final XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
	    xtw.writeStartDocument("1.0");
	    xtw.writeStartElement("traces");
	    // Traces come out in the list's ascending order, each written by its own toXml inside the
	    // single traces element.
	    for (Iterator<Trace> traces = list.ascendingOrderIterator() ; traces.hasNext() ;) {
	    	Trace t = traces.next();
	    	
	    	t.toXml(xtw);
	    }
	    xtw.writeEndElement();
	    xtw.writeEndDocument();
	    xtw.flush();
	    xtw.close();
	}

}
