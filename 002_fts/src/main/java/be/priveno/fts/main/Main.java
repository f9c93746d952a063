/*
 * Command-line entry point that parses options with Apache Commons CLI. For -dot it loads an Fts
 * model from the given XML file through JAXBUtility and prints it as DOT. Help is printed when
 * asked for or when no action ran. Parse errors, missing files and XML errors print a message and
 * exit with status -1.
 */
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

public class Main {

	private static final String HELP = "help";

	private static final String DOT = "dot";

	
	private static void printHelpMessage(Options options){
		HelpFormatter formatter = new HelpFormatter();
    	formatter.printHelp("fts-core <options>", options);
	}
	
	
	public static void main(String[] args) {
		
		CommandLineParser parser = new BasicParser();
		
	    Options options = new Options();

	    // OptionBuilder keeps these settings in static state until create() uses them, so these
	    // calls must come right before create(DOT).
	    OptionBuilder.withArgName("fts.xml");
	    OptionBuilder.hasArg();
	    OptionBuilder.withDescription("Generates a dot file representing the given <fts.xml>");
	    options.addOption(OptionBuilder.create(DOT));
	    options.addOption(HELP, false, "Prints this message");
	    
	    try {
			CommandLine line = parser.parse( options, args );
			boolean executed = false;
			if( line.hasOption( DOT ) ) {
				String inputFile = line.getOptionValue( DOT );
				generateDot(inputFile);
				executed = true;
			}
			
			// executed records whether an action ran, so running with no options prints the usage
			// text instead of doing nothing.
			if( line.hasOption( HELP ) ||  !executed ) {
				printHelpMessage(options);
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		    printHelpMessage(options);
		    System.exit(-1);
		}
	    
	}
	
	private static void generateDot(String inputFile){
		
		File input = new File(inputFile);
		// Checked before unmarshalling so a missing path gives a short message; getModel still
		// handles FileNotFoundException.
		if(!input.exists()){
			System.err.println("File " + input.getAbsolutePath() + " not foud!");
			System.exit(-1);
		}
		
		Fts model = getModel(input);
		new DotGenerator(model).printDot();
		
	}
	
	private static Fts getModel(File inputFile){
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
		// Only reached with a model that was set, because each failure branch exits the process
		// first.
		return model;
	}
	
}
