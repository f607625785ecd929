/*
 * Rule check that passes while a rule's display count stays below its optional maximum; init
 * ignores the context and does nothing.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.model.DisplayStats;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

public class DisplayCapRule implements RuleCheck
{

	@Override
	public void init(Context _context)
	{
	}

	@Override
	public boolean isValid(Rule _rule, DisplayStats _stats)
	{
		// No cap means the rule always passes
		if (_rule.maxDisplays == null)
		{
			return true;
		}
		else
		{
			// The comparison is strict: with maxDisplays 3, counts 0 to 2 pass and a count of 3
			// fails.
			return _rule.maxDisplays > _stats.displayCount;
		}
	}

}
