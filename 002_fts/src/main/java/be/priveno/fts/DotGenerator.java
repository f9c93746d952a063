/*
 * Prints the Fts model's state graph to standard output in Graphviz DOT form, using each state's
 * hash code as node name and its id as label.
 */
package be.priveno.fts;

public class DotGenerator {

	private Fts model;

	public DotGenerator(Fts model){
		this.model = model;
	}
	
	public void printDot(){

		State start = model.getStart();
		
		System.out.println("digraph G {");
		System.out.println("rankdir=LR;");
		
		System.out.println(start.hashCode() + "[ label = \"" + start.getId() + "\", style=filled, color=green ];");
		
		for(State state : model.getStates().values()){
			// The start node was printed earlier, filled green, so it is skipped here, but its
			// outgoing edges are still printed.
			if(state != start)
				System.out.println(state.hashCode() + " [ label = \"" + state.getId() + "\" ];");
			for(Transition tr : state.getTransition()){
				System.out.println(state.hashCode() + " -> " + tr.getTarget().hashCode() + " [ label=\" " + tr.getAction() + " / " + tr.getFexpression() + " \" ];");
			}
		}
			
		System.out.println("}");
		
	}
	
}
