/*
 * Picks one command from the parsed options and runs it, or prints usage instead. When several
 * commands are given, bully wins over sort and sort wins over ftsprime. Help, or no command at
 * all, prints usage.
 */
package be.priveno.fts.test.dtmc.filtering.main;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process input arguments to launch the wished functionality.
 */
public class Main {

	private static final Logger logger = LoggerFactory.getLogger(Main.class);
	
	public static void main(String[] args) {
		
		CommandLineParser parser = new BasicParser();
		Options options = FunctionalityExecutor.getOptions();
		
		try {
			
			// Parse command line options
			CommandLine line = parser.parse(options, args);

			FunctionalityExecutor exec = null;
			if (line.hasOption(FunctionalityExecutor.BULLY)) {
				
				exec = new BullyFilteringExecutor(line);
			} else if (line.hasOption(FunctionalityExecutor.SORT)) {
				
				exec = new ValidTracesSortingExecutor(line);
			} else if (line.hasOption(FunctionalityExecutor.FTS_PRIME)) {
				
				exec = new FTSPrimeBuildingExecutor(line);
			}
			
			// exec is still null when only help or no option was given, and that case also prints
			// usage.
			if (line.hasOption(FunctionalityExecutor.HELP) || exec == null) {
				
				printHelpMessage(options);
			} else {
				
				exec.execute();
			}
		} catch (Exception e) {

			// Any failure, including a parse error, is logged and ends the process with status -1.
			logger.error("Wild Exception appears!", e);
			e.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Prints the help message of the application on <tt>stdout</tt>.
	 * @param options
	 */
	private static void printHelpMessage(Options options) {
		
		HelpFormatter formatter = new HelpFormatter();
		formatter.setWidth(127);
		formatter.printHelp("java -jar dtmc-trace-filtering.jar", options, true);
	}
}
