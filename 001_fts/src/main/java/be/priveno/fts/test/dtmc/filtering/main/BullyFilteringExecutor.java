package be.priveno.fts.test.dtmc.filtering.main;

import be.priveno.fts.JAXBUtility;
import be.priveno.fts.test.dtmc.filtering.BullyFiltering;
import be.priveno.fts.test.dtmc.filtering.solver.Sat4JSolverFacade;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;
import be.priveno.fts.test.dtmc.usagemodel.trace.TraceXmlIterator;
import be.priveno.fts.test.dtmc.usagemodel.visitor.TraceCompletedStrategy;

import java.io.File;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.cli.CommandLine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Launches the bully filtering algorithm, ie generate a well-formedness constraint
 * for each trace, and add those constraints to the feature model, before solving it using 
 * a SAT solver.
 */
public class BullyFilteringExecutor extends FunctionalityExecutor {
	
	private static final Logger logger = LoggerFactory.getLogger(BullyFilteringExecutor.class);

	public BullyFilteringExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		
		// Get command line arguments
		String[] optValues = line.getOptionValues(BULLY);
		// Arguments are positional: dimacs feature model, feature mapping, FTS file, then traces
		// file, as listed by the bully option.
		File dimacs = new File(optValues[0]);
		File mapping = new File(optValues[1]);
		File fts = new File(optValues[2]);
		File traces = new File(optValues[3]);
		
		// Solve the filtering using SAT solver
		Sat4JSolverFacade solver = new Sat4JSolverFacade(dimacs, mapping);
		BullyFiltering filter = new BullyFiltering(solver, JAXBUtility.getInstance().unmarshal(fts));
		
		// Write traces as XML
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		// Output goes to stdout, so it can be redirected to a file or piped to the sort or
		// ftsprime commands.
		final XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
	    xtw.writeStartDocument("1.0");
	    xtw.writeStartElement("traces");
		// Traces are streamed from the XML file and written as soon as they pass the filter, so
		// the whole set is never held in memory.
		filter.filter(new TraceXmlIterator(traces), new TraceCompletedStrategy() {	
				@Override
				public void traceCompleted(Trace trace) {
					try {
						trace.toXml(xtw);
					} catch (XMLStreamException e) {
						logger.error("Error while generating XML!", e);
						e.printStackTrace();
						// Any write failure aborts the whole run; otherwise the output document
						// would be left incomplete.
						System.exit(-1);
					}
				}
		});
	    // These closing calls run only after every trace has been filtered, which makes the output
	    // one well-formed traces document.
	    xtw.writeEndElement();
	    xtw.writeEndDocument();
	    xtw.flush();
	    xtw.close();
	}

}
