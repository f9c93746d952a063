/*
 * Handles the benchmark option: builds a random usage model from the option's two numeric values
 * and prints it as XML on standard output.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.ObjectFactory;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.benchmark.UsageModelGenerator;

import org.apache.commons.cli.CommandLine;

/**
 * This executor prints out a random usage model.
 */
public class RandomModelGenerationExecutor extends FunctionalityExecutor {

	public RandomModelGenerationExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		// Values are nbrStates and nbrMaxTransitions, in that order.
		String[] optValues = line.getOptionValues(BENCHMARK);
		// A non-numeric value makes parseInt throw NumberFormatException, and fewer than two
		// values give an ArrayIndexOutOfBoundsException.
		UsageModelGenerator generator = new UsageModelGenerator(Integer.parseInt(optValues[0]), Integer.parseInt(optValues[1]));
		UsageModel model = generator.generateModel(new ObjectFactory());
		JAXBUtility.getInstance().marshal(model, System.out);
	}

}
