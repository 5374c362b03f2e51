/*
 * Abstract entity base that adds a nullable Long primary key with plain accessors.
 */
package com.raltano.orm.domain;

/**
 * 所有实体的基类
 */
public abstract class BaseEntity {

    private Long id;

    /**
     * 主键
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置主键
     */
    public void setId(Long id) {
        this.id = id;
    }
}
