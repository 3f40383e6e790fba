/*
 * Accepts an object only if it is a FilterEntry whose first and second values pass the optional
 * matchers and, when an entry is set, which equals that entry. A matcher left null is not checked,
 * and any exception raised while matching yields false.
 */
package app.tpm;

public class LicenseFilter implements Filter {
	private FilterEntry filter;

	public FilterEntry getFilter() {
		return filter;
	}

	public void setFilter(FilterEntry filter) {
		this.filter = filter;
	}

	private ValueMatcher firstMatcher;
	private ValueMatcher secondMatcher;

	public void setFirstMatcher(ValueMatcher firstMatcher) {
		this.firstMatcher = firstMatcher;
	}

	public void setSecondMatcher(ValueMatcher secondMatcher) {
		this.secondMatcher = secondMatcher;
	}

	/**
	 * The copy shares the same entry, while each non-null matcher is replaced by the result of its
	 * clone().
	 */
	@Override
	public Object clone() {
		LicenseFilter clone = new LicenseFilter();

		clone.filter = filter;

		if (firstMatcher != null) {
			clone.setFirstMatcher((ValueMatcher) firstMatcher.clone());
		}

		if (secondMatcher != null) {
			clone.setSecondMatcher((ValueMatcher) secondMatcher.clone());
		}

		return clone;
	}

	public ValueMatcher getFirstMatcher() {
		return firstMatcher;
	}

	public ValueMatcher getSecondMatcher() {
		return secondMatcher;
	}

	@Override
	public boolean matches(Object obj) {
		try {
			if (!(obj instanceof FilterEntry))
				return false;
			FilterEntry actualobj = (FilterEntry) obj;
			if (firstMatcher != null) {
				if (!firstMatcher.matches(actualobj.getFirstValue()))
					return false;
			}
			if (secondMatcher != null) {
				if (!secondMatcher.matches(actualobj.getSecondValue()))
					return false;
			}
			// With no entry set, passing both matchers is enough to match.
			if (filter == null) {
				return true;
			}
			return filter.equals(obj);
		} catch (Exception except) {
			return false;
		}
	}
}
