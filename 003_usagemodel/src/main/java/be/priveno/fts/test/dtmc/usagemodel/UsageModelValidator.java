package be.priveno.fts.test.dtmc.usagemodel;

public class UsageModelValidator {
	private UsageModel model;
	
	public UsageModelValidator(UsageModel model) {
		this.model = model;
	}
	
	/**
	 * This only prints to stderr. It neither throws nor stops at the first bad state.
	 */
	public void validate() {
		for (State s : model.getStates().values()) {
			double total = 0;
			for (Transition t : s.getTransition()) {
				total += t.getProba();
			}
			// A state with no transitions sums to 0, so it is reported here too. The sum is compared
			// within a tolerance, since a sum such as 0.6+0.3+0.1 rounds to 0.9999999999999999.
			if (Math.abs(total - 1) > 1e-9) {
				System.err.println("Error in state " + s.getId() + ": sum of outgoing transition <> 1 (was " + total + ")");
			}
		}
	}
}
