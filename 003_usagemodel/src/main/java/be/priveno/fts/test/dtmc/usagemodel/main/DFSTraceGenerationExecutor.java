/*
 * Prints as XML every trace of a usage model that stays within a length limit and a probability
 * range. execute reads the four -traces values (maximal length, minimal and maximal probability,
 * model file), loads the model and starts a depth-first visitor at its start state. The visitor
 * writes through a strategy wrapping the same XML writer, so the traces root element must be
 * opened before the visit and closed after it.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.visitor.DFSStateVisitor;
import be.priveno.fts.test.dtmc.usagemodel.visitor.PrintXMLStrategy;

import java.io.File;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.cli.CommandLine;

/**
 * This executor generates the traces using the DFS algorithm.
 */
public class DFSTraceGenerationExecutor extends FunctionalityExecutor {

	public DFSTraceGenerationExecutor(CommandLine options) {
		super(options);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.FunctionalityExecutor#execute()
	 */
	@Override
	public void execute() throws Exception {
		String[] optValues = line.getOptionValues(TRACES);
		int maxLength = Integer.parseInt(optValues[0]);
		double prMin = Double.parseDouble(optValues[1]);
		double prMax = Double.parseDouble(optValues[2]);
		String inputFile = optValues[3];
		// -once applies here even though the option is parsed separately.
		boolean fireOnce = line.hasOption(FIRE_ONCE);
		// Generate the traces
		File input = new File(inputFile);
		// A missing model file ends the process with status -1 before anything reaches standard
		// output.
		if (!input.exists()) {
			System.err.println("File " + input.getAbsolutePath() + " not foud!");
			System.exit(-1);
		}
		final UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		final XMLOutputFactory xof = XMLOutputFactory.newInstance();
		final XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);

		DFSStateVisitor visitor = new DFSStateVisitor(maxLength, prMin, prMax, new PrintXMLStrategy(xtw), fireOnce);
		xtw.writeStartDocument("1.0");
		xtw.writeStartElement("traces");
		((AcceptingState) model.getStart()).accept(visitor);

		xtw.writeEndElement();
		xtw.writeEndDocument();
		xtw.flush();
		xtw.close();
	}

}
