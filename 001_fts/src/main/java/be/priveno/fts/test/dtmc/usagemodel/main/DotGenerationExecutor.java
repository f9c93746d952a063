/*
 * Reads the usage model from the file named by the "dot" option and prints it as a Graphviz graph;
 * if the file is missing, the process exits with status -1.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.DotGenerator;
import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;

import java.io.File;

import org.apache.commons.cli.CommandLine;

public class DotGenerationExecutor extends FunctionalityExecutor {
	
	public DotGenerationExecutor(CommandLine line) {
		super(line);
	}

	@Override
	public void execute() throws Exception {
		File input = new File(line.getOptionValue("dot"));
		if(!input.exists()){
			System.err.println("File "+input.getAbsolutePath()+" not foud!");
			System.exit(-1);
		}
		
		UsageModel model = JAXBUtility.getInstance().unmarshal(input);
		
		new DotGenerator(model).printDot();
		
	}
}
