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
			// The sum is compared within a tolerance, since a sum such as 0.6+0.3+0.1 rounds to
			// 0.9999999999999999. Problems are only printed, never thrown.
			if(Math.abs(total - 1) > 1e-9) {
				System.err.println("Error in state "+s.getId()+": sum of outgoing transition <> 1 (was "+total+")");
			}
		}
	}

}
