/*
 * Prints the usage model to standard output as a left-to-right Graphviz digraph. Each state's
 * hashCode is its node name and its id is the label. Each transition becomes an edge labelled
 * "action / probability".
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
		 System.out.println(start.hashCode()+"[ label = \""+start.getId()+"\", style=filled, color=green ];");
		 
		 for(State state: model.getStates().values()) {
			 // The start node was already declared and filled green before the loop, so it is
			 // skipped here and declared only once.
			 if(state != start) {
				 System.out.println(state.hashCode()+ " [ label = \""+state.getId()+"\" ];");
			 }
			 for(Transition tr: state.getTransition()) {
				System.out.println(state.hashCode()+ " -> "+tr.getTarget().hashCode()+" [ label=\" "+tr.getAction()+" / "+tr.getProba()+" \" ];");
			 }
		 }
		 System.out.println("}"); 
	}

}
