package be.priveno.fts.main;

import be.priveno.fts.DotGenerator;
import be.priveno.fts.Fts;
import be.priveno.fts.JAXBUtility;

import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.bind.JAXBException;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Main application
 * 
 *
 */
public class Main {
	
	/** Help option (CLI) */
	private static final String HELP = "help";
	/** Dot option (CLI) */
	private static final String DOT = "dot";

    /**
     * Print the standard help message.
     *
     * @param options The available options.
     */
    private static void printHelpMessage(final Options options) {
        // automatically generate the help statement
        final HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("fts-core <options>", options);
    }

	/**
	 * Main application.
	 * Use the Apache Commons CLI utility for command-line management.
	 * 
	 * @param args Command-line arguments.
	 */
	public static void main(String[] args) {
		
		final CommandLineParser parser = new BasicParser();
		final Options options = new Options();
		
		// Create options
        OptionBuilder.withArgName("fts.xml");
        // OptionBuilder keeps its settings in static state that create() consumes and resets.
        // These calls must therefore stay directly before create.
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Generates a dot file representing the given <fts.xml>");
        options.addOption(OptionBuilder.create( DOT ));
        options.addOption(HELP, false, "Prints this message");
		
		// executed records whether any action ran; if none did, help is printed.
		try {
			// parse the command line arguments
			boolean executed = false;
			final CommandLine line = parser.parse(options, args);

            // Print dot representation
            if (line.hasOption(DOT)) {
                // The value is not null here: hasArg makes it required, so parse throws before
                // this point when it is missing.
                final String inputFile = line.getOptionValue(DOT);
                generateDot(inputFile);
                executed = true;
            }

			// Help is also printed after the dot output when -help is given alongside it.
			if (line.hasOption(HELP) || !executed) {
				printHelpMessage(options);
			}
		} catch (final ParseException exp) {
            exp.printStackTrace();
            // oops, something went wrong
            printHelpMessage(options);
            // Bad arguments end the process with status -1 after help is printed.
            System.exit(-1);
		}
	}

    /**
     * Generate the string representation in Dot of the FTS.
     *
     * @param inputFile Filename of the input FTS.
     */
    private static void generateDot(String inputFile) {
        File input = new File(inputFile);
        // Checked up front so a missing file gives a plain message and exit status -1.
        if (!input.exists()) {
            System.err.println("File " + input.getAbsolutePath() + " not foud!");
            System.exit(-1);
        }
        Fts model = getModel(input);
        new DotGenerator(model).printDot();
    }

    /**
     * Deserialize the model for the given file.
     * @param inputFile The input file.
     * @return The FTS model.
     */
    private static Fts getModel(File inputFile) {
        Fts model = null;
        try {
            model = JAXBUtility.getInstance().unmarshal(inputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.err.println("File " + inputFile.getAbsolutePath() + " not foud!");
            System.exit(-1);
        } catch (JAXBException e) {
            e.printStackTrace();
            System.err.println("Error while parsing input file!");
            System.exit(-1);
        }
        // Every catch exits the process, so this line is reached only after unmarshal has
        // completed.
        return model;
    }
}
