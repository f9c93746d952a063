/*
 * Reads a usage model from XML and prints a chosen number of random walks from its start state as
 * trace elements inside one XML "traces" document on standard output.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.visitor.PrintXMLStrategy;
import be.priveno.fts.test.dtmc.usagemodel.visitor.RandomStateVisitor;

import java.io.File;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.cli.CommandLine;

public class RandomTraceGenerationExecutor extends FunctionalityExecutor {
	
	public RandomTraceGenerationExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		// The option named by the inherited RANDOM constant gives, in order, the maximum walk
		// length, the number of walks and the input path; if the file is missing, the process
		// exits with status -1.
		String[] optValues = line.getOptionValues(RANDOM);
		
		int maxLength = Integer.parseInt(optValues[0]);
		int nbrTraces = Integer.parseInt(optValues[1]);
		String inputFile = optValues[2];
		
		File input = new File(inputFile);
		if(!input.exists()){
			System.err.println("File "+input.getAbsolutePath()+" not foud!");
			System.exit(-1);
		}
		
		UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
		
		RandomStateVisitor visitor = new RandomStateVisitor(maxLength, new PrintXMLStrategy(xtw));
		xtw.writeStartDocument("1.0");
		xtw.writeStartElement("traces");
		// One visitor and one writer are reused for every walk, so all traces land under the
		// single root opened above.
		for(int i=0; i<nbrTraces; i++) {
			((AcceptingState)model.getStart()).accept(visitor);
		}
		xtw.writeEndElement();
		xtw.writeEndDocument();
		xtw.flush();
		xtw.close();
		
	}
}
