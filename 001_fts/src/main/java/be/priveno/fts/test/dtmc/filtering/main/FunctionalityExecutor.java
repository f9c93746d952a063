package be.priveno.fts.test.dtmc.filtering.main;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * All functionalities which can be used from the command line must extend this abstract class.
 */
public abstract class FunctionalityExecutor {
	
	// Command line keys
	static final String HELP = "help";
	static final String BULLY = "bully";
	static final String SORT = "sort";
	static final String FTS_PRIME = "ftsprime";
	
	protected CommandLine line;
	
	public FunctionalityExecutor(CommandLine line) {
		super();
		this.line = line;
	}
	

	/**
	 * Executes the related functionality using arguments previously read from command line by the {@link BasicParser}.
	 * @throws Exception
	 */
	public abstract void execute() throws Exception;
	
	/**
	 * Builds the options which can be used from the command line to launch the different functionality 
	 * related to filtering DTMC traces according to FTS variability model.
	 * @return the options builder for the application command line.
	 */
	@SuppressWarnings("static-access")
	public static Options getOptions() {
		
		Options options = new Options();
		
		// The argument name leaves out its outer angle brackets because the help formatter adds
		// them around the whole string, so it prints as four bracketed names.
		OptionBuilder.withArgName("fd.dimacs> <fd.mapping> <fts.xml> <traces.xml");
		OptionBuilder.hasArgs(4);
		// With a space as value separator, the four files can be given as one space-separated
		// value list.
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("Filters all valid traces using the bully algorithm: generates the conjunction of feature expressions "
									+ "for each trace, conjunct it with the feature model and call a SAT solver.");
		options.addOption(OptionBuilder.create(BULLY));
		
		OptionBuilder.withArgName("fts.xml> <valid-traces.xml");
		OptionBuilder.hasArgs(2);
		OptionBuilder.withValueSeparator(' ');
		OptionBuilder.withDescription("Build a FTS' from the given FTS and the valid-traces.");
		options.addOption(OptionBuilder.create(FTS_PRIME));
		
		// Takes one argument: the valid traces XML file to sort.
		options.addOption(SORT, true, "Sorts the given valid traces according to their probabilities.");
		options.addOption(HELP, false, "Prints this message");
		
		return options;
	}
}
