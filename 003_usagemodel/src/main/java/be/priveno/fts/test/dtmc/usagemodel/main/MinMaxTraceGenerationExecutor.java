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

/**
 * This executor is responsible to execute generate traces using the min or max
 * algorithms depending on the kind of the parameter.
 */
public abstract class MinMaxTraceGenerationExecutor extends FunctionalityExecutor {

	/**
	 * Constructor for MinMaxTraceGenerationExecutor
	 * 
	 * @param line the command line options
	 */
	public MinMaxTraceGenerationExecutor(CommandLine line) {
		super(line);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.FunctionalityExecutor#execute()
	 */
	@Override
	public void execute() throws Exception {
		// Values are maxLength, nbrProba and the model file, in that order.
		final String[] optValues = line.getOptionValues(getOption());
		final int maxLength = Integer.parseInt(optValues[0]);
		final int nbrProba = Integer.parseInt(optValues[1]);
		final String inputFile = optValues[2];
		// Generate the traces
		final File input = new File(inputFile);
		if (!input.exists()) {
			System.err.println("File " + input.getAbsolutePath() + " not foud!");
			System.exit(-1);
		}
		final UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		// Must run before the visit, since it may reorder the transitions the visitor walks.
		optimizeModel(model);
		final MinMaxProbaDFSStateVisitor visitor = buildVisitor(maxLength, nbrProba);
		if (line.hasOption(MIN_LENGTH)) {
			// Applied after construction because the visitor constructors take no minimal length.
			visitor.setMinimalLength(Integer.parseInt(line.getOptionValue(MIN_LENGTH)));
		}

		((AcceptingState) model.getStart()).accept(visitor);

		final XMLOutputFactory xof = XMLOutputFactory.newInstance();
		final XMLStreamWriter xtw = xof.createXMLStreamWriter(System.out);

		try {
			xtw.writeStartDocument("1.0");
			xtw.writeStartElement("traces");
			final Iterator<Trace> it = visitor.traces();

			while (it.hasNext()) {
				final Trace trace = it.next();
				trace.toXml(xtw);
			}
			xtw.writeEndElement();
			xtw.writeEndDocument();
			xtw.flush();
		} finally {
			// Closes the writer even when writing a trace fails; close does not close System.out.
			xtw.close();
		}

	}

	/**
	 * Hook to rearrange the model before it is visited; does nothing by default.
	 * 
	 * @param model the usage model
	 */
	protected void optimizeModel(UsageModel model) {

	}

	/**
	 * Builds the search visitor that collects traces for nbrProba probability values with at most
	 * maxLength transitions.
	 */
	protected abstract MinMaxProbaDFSStateVisitor buildVisitor(int maxLength, int nbrProba);

	/**
	 * Returns the option whose values this executor reads.
	 */
	protected abstract String getOption();
}
