/*
 * Mutable bean for one remote host: its ip, a hit count and a creation time. All are returned as
 * set.
 */
package com.telnovio.http;

/**
 * Hit count of one remote host since the time it was created, for RefreshInterceptor.
 */
public class IpBean {
	private String ip;
	/**
	 * count starts at 0 and changes only through setCount; this bean never increments it.
	 */
	private int count;
	/**
	 * created is a plain long; this bean never sets or compares it.
	 */
	private long created;

	public String getIp() {
		return this.ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getCreated() {
		return this.created;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
