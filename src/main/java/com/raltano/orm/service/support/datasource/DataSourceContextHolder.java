/*
 * Holds one data-source key per thread in a ThreadLocal. Callers set it before service calls and
 * set it back to null afterwards, and a change on one thread is not seen by other threads.
 */
package com.raltano.orm.service.support.datasource;

/**
 * 当前线程使用的数据源
 */
public class DataSourceContextHolder {

    private static final ThreadLocal<String> CONTEXT_HOLDER = new ThreadLocal<String>();

    /**
     * 设置当前线程的数据源，null为默认数据源
     */
    public static void setCustomerType(String customerType) {
        CONTEXT_HOLDER.set(customerType);
    }

    /**
     * 当前线程的数据源
     */
    public static String getCustomerType() {
        return CONTEXT_HOLDER.get();
    }
}
