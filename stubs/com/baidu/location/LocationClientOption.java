/*
 * Stand-in for the Baidu location SDK: the options of a LocationClient. Only whether GPS may be
 * used changes what the stand-in does; the other options are kept as given.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String prodName;
	String serviceName;
	int scanSpan;
	boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean cacheDisabled) {
		this.cacheDisabled = cacheDisabled;
	}
}
