package com.google.ads;

import java.util.Set;

/**
 * Stand-in for the AdMob SDK's ad request: the keywords an ad is asked for with.
 */
public class AdRequest {

	private Set<String> keywords;

	public void setKeywords(Set<String> keywords) {
		this.keywords = keywords;
	}
}
