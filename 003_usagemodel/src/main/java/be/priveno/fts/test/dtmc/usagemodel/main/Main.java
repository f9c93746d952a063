package be.priveno.fts.test.dtmc.usagemodel.main;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * <p>
 * DTMC usage model generator.
 * </p>
 * <pre>
 * dtmc-usage-model <options>
 * -benchmark <arg1 arg2> : generates a random model with the given number of
 * arg1 states and the given maximum number of outgoing transitions per state.
 * -dot <arg> : Generates a dot representation of the given
 * usage model file <arg>
 * -help : Prints this message
 * -traces <arg1 arg2 arg3 arg4> : generates all the traces
 * for the given usage model file <arg4> with a size &lt;= to maxlength = <arg1>
 * and a probability &gt;= prMin = &lt;arg2&gt; and &lt;= prMax = &lt;arg3&gt;
 * -validate <arg1> : Validates the given usage model file <arg1> and prints
 * states with outgoing erroneous probabilities (&lt;&gt; 1)
 * </pre>
 */
public class Main {
    
    /**
     * Prints the help message
     * @param options the command line options
     */
    private static void printHelpMessage(Options options) {
        final HelpFormatter formatter = new HelpFormatter();
        // A wide line keeps the long option descriptions from wrapping.
        formatter.setWidth(255);
        formatter.printHelp("dtmc-usage-model <options>", options);
    }
    

    /**
     * The main method.
     * Parses the command line options and execute the appropriate tasks.
     * @param args the command line options.
     */
    public static void main(String[] args) {
        final CommandLineParser parser = new BasicParser();
        final Options options = FunctionalityExecutor.getOptions();
        try {
            // Tracks whether any functionality ran so that help is printed when none was asked
            // for.
            boolean executed = false;
            final CommandLine line = parser.parse(options, args);
            
            // Checks are independent ifs, not else-ifs: several functionalities given together all
            // run, in this fixed order, each writing to System.out.
            if (line.hasOption(FunctionalityExecutor.TRACES)) {
                new DFSTraceGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.MIN_TRACES)) {
                new MinTraceGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.MAX_TRACES)) {
                new MaxTraceGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.MIN_MULTI_TRACES)) {
                new MultithreadMinTraceGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.MAX_MULTI_TRACES)) {
                new MultithreadMaxTraceGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.DOT)) {
                new DotGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.BENCHMARK)) {
                new RandomModelGenerationExecutor(line).execute();
                executed = true;
            }
            if (line.hasOption(FunctionalityExecutor.VALIDATE)) {
                new ValidationExecutor(line).execute();
                executed = true;
            }

            if (line.hasOption(FunctionalityExecutor.RANDOM)) {
            	new RandomTraceGenerationExecutor(line).execute();
            	executed = true;
            }
            
            if (line.hasOption(FunctionalityExecutor.MIN_RANDOM)) {
            	new MinRandomTraceGenerationExecutor(line).execute();
            	executed = true;
            }
            
            if (line.hasOption(FunctionalityExecutor.MAX_RANDOM)) {
            	new MaxRandomTraceGenerationExecutor(line).execute();
            	executed = true;
            }
            
            // Help is printed also after other functionalities ran when -help is among the
            // options.
            if (line.hasOption(FunctionalityExecutor.HELP)
                    || !executed) {
                printHelpMessage(options);
            }
        } catch (ParseException e) {
            // An unknown option or a wrong argument count ends up here; help is shown and the
            // program exits with status -1.
            e.printStackTrace();
            printHelpMessage(options);
            System.exit(-1);
        } catch (Exception e) {
            // Any failure inside an executor, including bad number formats, ends the program with
            // status -1.
            e.printStackTrace();
            System.exit(-1);
        }
    }

}
