/*
 * Wraps a mutable map of query keys to values, which callers fill through getMap before querying.
 */
package com.raltano.orm.service.support.query;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询条件
 */
public class Condition {

    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * 查询条件的键值，可直接修改
     */
    public Map<String, Object> getMap() {
        return map;
    }
}
