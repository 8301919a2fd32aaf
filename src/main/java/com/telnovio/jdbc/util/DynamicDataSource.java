/*
 * Routes each JDBC call to the target data source keyed by
 * CustomerContextHolder.getCustomerType().
 */
package com.telnovio.jdbc.util;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource{

	@Override
	protected Object determineCurrentLookupKey() {
		 return CustomerContextHolder.getCustomerType();
	}

}
