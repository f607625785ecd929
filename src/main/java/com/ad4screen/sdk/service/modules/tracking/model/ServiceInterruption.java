package com.ad4screen.sdk.service.modules.tracking.model;

/**
 * A service's state as the servers set it: running (state true) or stopped for delay seconds.
 */
public class ServiceInterruption
{
	public String serviceName;
	public boolean state;
	public long delay;
}
