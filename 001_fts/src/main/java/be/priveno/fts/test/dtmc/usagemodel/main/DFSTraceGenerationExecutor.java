/*
 * Reads a usage model from XML and writes the traces found by a depth-first walk from the start
 * state to standard output, as one XML "traces" document, within a length limit and a probability
 * range.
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

public class DFSTraceGenerationExecutor extends FunctionalityExecutor {
	
	public DFSTraceGenerationExecutor(CommandLine options) {
		super(options);
	}

	@Override
	public void execute() throws Exception {
		// The "traces" option gives, in order, the maximum length, the lowest probability, the
		// highest probability and the input path; "once" is passed as a flag.
		String[] optValues = line.getOptionValues("traces");
		
		int maxLength = Integer.parseInt(optValues[0]);
		double prMin = Double.parseDouble(optValues[1]);
		double prMax = Double.parseDouble(optValues[2]);
		String inputFile = optValues[3];
		
		boolean fireOnce = line.hasOption("once");
		
		File input = new File(inputFile);
		if(!input.exists()){
			System.err.println("File "+input.getAbsolutePath()+" not foud!");
			System.exit(-1);
		}

		UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
		
		DFSStateVisitor visitor = new DFSStateVisitor(maxLength, prMin, prMax, new PrintXMLStrategy(xtw), fireOnce);
		// The root element is opened before the walk because the print strategy writes each trace
		// through this same writer while the visitor runs.
		xtw.writeStartDocument("1.0");
		xtw.writeStartElement("traces");
		((AcceptingState)model.getStart()).accept(visitor);
		xtw.writeEndElement();
		xtw.writeEndDocument();
		xtw.flush();
		xtw.close();
		
	}
}
