/*
 * Holds one subtitle entry: its text, start and end times, and a duration computed as end minus
 * start.
 */
package org.cocos2dx.lib;

class SrtData{
	long startTime;
	long endTime;
	long timeDuration;
	String subtitleText;
	public SrtData(long startTime,long endTime,String subtitleText)
	{
		this.startTime=startTime;
		this.endTime=endTime;
		this.subtitleText=subtitleText;
		timeDuration=endTime-startTime;
	}
}
