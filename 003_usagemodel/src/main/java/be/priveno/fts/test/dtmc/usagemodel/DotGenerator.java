/*
 * Prints the usage model to standard output as a Graphviz DOT digraph: each state becomes a node
 * named by its hashCode and labelled with its id, and each transition an edge labelled "action /
 * proba".
 */
package be.priveno.fts.test.dtmc.usagemodel;

public class DotGenerator {
	
	private UsageModel model;
	
	public DotGenerator(UsageModel model) {
		this.model = model;
	}
	
	public void printDot() {
		State start = model.getStart();
		System.out.println("digraph G {");
		System.out.println("rankdir=LR;");
		System.out.println(start.hashCode() + "[ label = \"" + start.getId() +"\", style=filled, color=green ];");
		for (State state : model.getStates().values()) {
			// Start was declared green above, so only its node line is skipped.
			if (state != start) {
				System.out.println(state.hashCode() + " [ label = \"" + state.getId() +"\" ];");
			}
			
			for (Transition tr : state.getTransition()) {
				System.out.println(state.hashCode() + " -> " + tr.getTarget().hashCode() + " [ label=\" " + tr.getAction() + " / " + tr.getProba() + " \" ];");
			}
		}
		System.out.println("}");
	}
	
}
