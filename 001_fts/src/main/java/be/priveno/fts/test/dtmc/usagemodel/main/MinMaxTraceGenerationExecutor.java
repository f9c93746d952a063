/*
 * Runs a probability-guided depth-first search over a usage model read from XML. After the search,
 * it writes the traces the visitor collected to standard output as an XML "traces" document.
 * Subclasses supply the option name and the visitor. They can also rewrite the model in
 * optimizeModel, which runs before the visitor is built.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MinMaxProbaDFSStateVisitor;

import java.io.File;
import java.util.Iterator;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.cli.CommandLine;

public abstract class MinMaxTraceGenerationExecutor extends FunctionalityExecutor {

	public MinMaxTraceGenerationExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		
		// The subclass's option gives, in order, the maximum length, the count passed to
		// buildVisitor as nbrProba, and the input path.
		String[] optValues = line.getOptionValues(getOption());
		
		int maxLength = Integer.parseInt(optValues[0]);
		int nbrProba = Integer.parseInt(optValues[1]);
		String inputFile = optValues[2];
		
		File input = new File(inputFile);
		if(!input.exists()){
			System.err.println("File "+input.getAbsolutePath()+" not foud!");
			System.exit(-1);
		}
		
		UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		
		optimizeModel(model);
		
		MinMaxProbaDFSStateVisitor visitor = buildVisitor(maxLength, nbrProba);
		
		// The optional minimum length has to be set before the walk starts.
		if(line.hasOption("minlgt")) {
			visitor.setMinimalLength(Integer.parseInt(line.getOptionValue("minlgt")));
		}
		
		((AcceptingState)model.getStart()).accept(visitor);
		
		XMLOutputFactory xof = XMLOutputFactory.newInstance();
		XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);
		// Writing starts only after the walk has finished, and the finally block closes the writer
		// even if writing a trace fails.
		try {
			xtw.writeStartDocument("1.0");
			xtw.writeStartElement("traces");
			Iterator<Trace> it = visitor.traces();
			while(it.hasNext()) {
				Trace trace = it.next();
				trace.toXml(xtw);
			}
			xtw.writeEndElement();
			xtw.writeEndDocument();
			xtw.flush();
		}
		finally {
			xtw.close();
		}
		
	}

	protected void optimizeModel(UsageModel model) {
		//Empty by default. Do nothing
	}

	protected abstract MinMaxProbaDFSStateVisitor buildVisitor(int maxLength, int nbrProba);

	protected abstract String getOption();

}
