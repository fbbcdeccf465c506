/*
 * Reduces an issue's reproduction sets to the smallest distinct ones.
 */
package io.github.ixtetor.quilt_bisect.shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class BisectUtils {
	/**
	 * Each distinct set once, in first-seen order, leaving out every set that holds another one: the smaller set
	 * already reproduces the issue.
	 */
	public static List<Set<String>> mergeReproductions(Collection<Set<String>> reproductions) {
		List<Set<String>> merged = new ArrayList<>();
		for (Set<String> reproduction : reproductions) {
			// Each set is compared with all the others; e.g. [{a,b},{c},{b},{c},{c,d}] gives
			// [{c},{b}]: {a,b} and {c,d} hold smaller sets, and the second {c} is a repeat.
			boolean holdsSmaller = reproductions.stream().anyMatch(other -> other.size() < reproduction.size() && reproduction.containsAll(other));
			if (!holdsSmaller && !merged.contains(reproduction)) {
				merged.add(reproduction);
			}
		}
		return merged;
	}
}
