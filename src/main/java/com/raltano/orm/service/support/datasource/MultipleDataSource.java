/*
 * Routes each connection request to the target data source keyed by whatever
 * DataSourceContextHolder.getCustomerType() returns at that moment.
 */
package com.raltano.orm.service.support.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 多数据源分发
 *
 */

public class MultipleDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        return DataSourceContextHolder.getCustomerType();
    }
}
