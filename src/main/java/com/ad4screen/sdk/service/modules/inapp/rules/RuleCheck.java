package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.model.DisplayStats;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

/**
 * A check that an in-app message may be shown.
 */
public interface RuleCheck
{
	void init(Context _context);

	boolean isValid(Rule _rule, DisplayStats _stats);
}
