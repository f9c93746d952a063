package be.priveno.fts.test.dtmc.usagemodel;

public class UsageModelValidator {
	
	private UsageModel model;
	
	public UsageModelValidator(UsageModel model) {
		this.model = model;
	}
	
	public void validate() {
		for(State s: this.model.getStates().values()) {
			double total = 0;
			for(Transition t: s.getTransition()) {
				total += t.getProba();
			}
			// Exact floating comparison: a sum such as 0.1+0.2+0.7 can differ from 1 by rounding
			// and still be reported. Problems are only printed, never thrown.
			if(total != 1) {
				System.err.println("Error in state "+s.getId()+": sum of outgoing transition <> 1 (was "+total+")");
			}
		}
	}

}
