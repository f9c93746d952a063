package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.UsageModelValidator;

import java.io.File;

import org.apache.commons.cli.CommandLine;

/**
 * This executor prints out the states of the given model whose outgoing probabilities do not sum
 * to 1.
 */
public class ValidationExecutor extends FunctionalityExecutor {

	public ValidationExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		File input = new File(line.getOptionValue(VALIDATE));
		if (!input.exists()) {
			System.err.println("File " + input.getAbsolutePath() + " not foud!");
			System.exit(-1);
		}
		final UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		// Problem states go to System.err, as in "Error in state a: sum of outgoing transition <>
		// 1 (was 0.9)"; a valid model prints nothing.
		new UsageModelValidator(model).validate();
	}

}
