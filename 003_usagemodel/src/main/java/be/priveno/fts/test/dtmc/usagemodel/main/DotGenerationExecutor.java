package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.DotGenerator;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;

import java.io.File;

import org.apache.commons.cli.CommandLine;

/**
 * This executor is responsible to print out the given model in dot format.
 */
public class DotGenerationExecutor extends FunctionalityExecutor {

	/**
	 * Constructor for DotGenerationExecutor
	 * @param line the command line options
	 */
	public DotGenerationExecutor(CommandLine line) {
		super(line);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.FunctionalityExecutor#execute()
	 */
	@Override
	public void execute() throws Exception {
		// Takes the single argument of -dot as the model file path.
		File input = new File(line.getOptionValue(FunctionalityExecutor.DOT));
		if (!input.exists()) {
			System.err.println("File " + input.getAbsolutePath() + " not foud!");
			// Exits the JVM with status -1, ending the whole program.
			System.exit(-1);
		}
		final UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		new DotGenerator(model).printDot();
	}

}
