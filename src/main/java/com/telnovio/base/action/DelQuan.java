/*
 * Empty class with only a no-argument constructor; it has no state or behavior.
 */
package com.telnovio.base.action;

public class DelQuan
{

	public DelQuan()
	{
		super();
	}
}
