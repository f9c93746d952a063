package be.priveno.fts.test.dtmc.usagemodel.main;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Abstract class for program functionalities. Each functionality is implemented
 * by the execute method.
 */
public abstract class FunctionalityExecutor {

	/**
	 * Identifier of the functionality: generate all the traces with prMin <= pr <=
	 * prMax where maxLength is the maximal number of transitions occurring in the
	 * trace.
	 */
	static final String TRACES = "traces";

	/**
	 * Identifier of the functionality: generate the minimal traces. The genration is
	 * parameterized by the maximal length of the traces as well as by the number of
	 * different traces all with same probability
	 */
	static final String MIN_TRACES = "min";

	/**
	 * Identifier of the functionality: generate the maximal traces. The genration is
	 * parameterized by the maximal length of the traces as well as by the number of
	 * different traces all with same probability
	 */
	static final String MAX_TRACES = "max";
	/**
	 * Identifier of the functionality: print the help message.
	 */
	static final String HELP = "help";

	/**
	 * Identifier of the functionality: generate the dot representation of the given
	 * model.
	 */
	static final String DOT = "dot";

	/**
	 * Identifier of the functionality: generate a random model from a number of states and a
	 * maximum number of outgoing transitions per state.
	 */
	static final String BENCHMARK = "benchmark";

	/**
	 * Identifier of the functionality: generate the minimal traces. The genration is
	 * parameterized by the maximal length of the traces as well as by the number of
	 * different traces all with same probability. The version is multithreaded.
	 */
	static final String MIN_MULTI_TRACES = "minmulti";

	/**
	 * Identifier of the functionality: generate the maximal traces. The genration is
	 * parameterized by the maximal length of the traces as well as by the number of
	 * different traces all with same probability. The version is multithreaded.
	 */
	static final String MAX_MULTI_TRACES = "maxmulti";

	/**
	 * Identifier of the functionality: validate the model and print states whose outgoing
	 * probabilities do not sum to 1.
	 */
	static final String VALIDATE = "validate";

	/**
	 * Option identifier: enforce transitions to be fired once only in generated traces.
	 */
	static final String FIRE_ONCE = "once";

	/**
	 * Option identifier: minimal trace length, read only by the min/max executors through
	 * setMinimalLength.
	 */
	static final String MIN_LENGTH = "minlgt";

	/**
	 * Identifier of the functionality: generate a number of random traces up to a maximal length.
	 */
	static final String RANDOM = "random";


	/**
	 * Identifier of the functionality: sample random traces and keep the most probable different
	 * ones.
	 */
	static final String MAX_RANDOM = "maxrandom";

	/**
	 * Identifier of the functionality: sample random traces and keep the least probable different
	 * ones.
	 */
	static final String MIN_RANDOM = "minrandom";

	/**
	 * The command line options
	 */
	protected CommandLine line;

	public FunctionalityExecutor(CommandLine options) {
		super();
		this.line = options;
	}

	/**
	 * Generates traces, or dot representation, or model validation or model random
	 * generation depending on the parameters.
	 * @throws Exception in case of problem.
	 */
	public abstract void execute() throws Exception;
	
	/**
	 * Builds the command line options.
	 * @return the command line options.
	 */
	public static Options getOptions() {
		Options options = new Options();
		// OptionBuilder keeps its settings in static state until create is called, so each block
		// must end with create before the next one starts and this method must not run on two
		// threads at once.
		OptionBuilder.withArgName("maxLength> <prMin> <prMax> <usageModel.xml");
		// Executors read values by position, so the argument count here must match the indices
		// they use.
		OptionBuilder.hasArgs(4);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates all the traces for the givent <usageModel.xml> with a size <= <maxLength> and a probability between <prMin> and <prMax>");
		options.addOption(OptionBuilder.create(TRACES));
		
		OptionBuilder.withArgName("maxLength> <nbrTraces> <usageModel.xml");
		OptionBuilder.hasArgs(3);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("Generate randomly nbrTraces with a length between 1 and maximal length");
		options.addOption(OptionBuilder.create(RANDOM));
		
		OptionBuilder.withArgName("maxLength> <nbrProba> <usageModel.xml");
		OptionBuilder.hasArgs(3);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates all the traces for <nbrProba> minimal probabilities in the givent <usageModel.xml> with a size <= <maxLength>");
		options.addOption(OptionBuilder.create(MIN_TRACES));
		
		OptionBuilder.withArgName("maxLength> <nbrProba> <usageModel.xml");
		OptionBuilder.hasArgs(3);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates all the traces for <nbrProba> minimal probabilities in the givent <usageModel.xml> with a size <= <maxLength>");
		options.addOption(OptionBuilder.create(MAX_TRACES));
		
		
		OptionBuilder.withArgName("maxLength> <nbrProba> <usageModel.xml");
		OptionBuilder.hasArgs(3);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates (multithreaded version) all the traces for <nbrProba> minimal probabilities in the givent <usageModel.xml> with a size <= <maxLength>");
		options.addOption(OptionBuilder.create(MIN_MULTI_TRACES));
		
		OptionBuilder.withArgName("maxLength> <nbrProba> <usageModel.xml");
		OptionBuilder.hasArgs(3);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates (multithreaded version) all the traces for <nbrProba> minimal probabilities in the givent <usageModel.xml> with a size <= <maxLength>");
		options.addOption(OptionBuilder.create(MAX_MULTI_TRACES));
		
		OptionBuilder.withArgName("usageModel.xml");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Generates a dot file representing the given <usageModel.xml>");
		options.addOption(OptionBuilder.create(DOT));
		
		OptionBuilder.withArgName("usageModel.xml");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Validate the usage model a print states with outgoing probability <> 1");
		options.addOption(OptionBuilder.create(VALIDATE));
		
		OptionBuilder.withArgName("nbrStates> <nbrMaxTransitions");
		OptionBuilder.hasArgs(2);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates a random model with the given number of states and the given maximum number of outgoing transitions per state.");
		options.addOption(OptionBuilder.create(BENCHMARK));
		
		options.addOption(FIRE_ONCE, false, "Specify that transitions may be fired once only in generated traces.");
		// Unlike the others this option takes one value, parsed as an int by
		// MinMaxTraceGenerationExecutor.
		options.addOption(MIN_LENGTH, true, "Specify the minimal length that the traces must have. This options has no effect if -trace has been specified for the generation");
		
		OptionBuilder.withArgName("maxLength> <nbrProba> <sampleSize> <usageModel.xml");
		OptionBuilder.hasArgs(4);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates sampleSize random traces and keep nbrProba most probable different traces of it.");
		options.addOption(OptionBuilder.create(MAX_RANDOM));
		
		OptionBuilder.withArgName("maxLength> <nbrProba> <sampleSize> <usageModel.xml");
		OptionBuilder.hasArgs(4);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("generates sampleSize random traces and keep nbrProba least probable different traces of it.");
		options.addOption(OptionBuilder.create(MIN_RANDOM));
		
		
		options.addOption(HELP, false, "Prints this message");
		return options;
	}
}
