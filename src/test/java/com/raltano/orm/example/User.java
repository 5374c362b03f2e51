/*
 * Example entity with a name and a deleted flag on top of the inherited id, and toString prints
 * all three for the example's output.
 */
package com.raltano.orm.example;

import com.raltano.orm.domain.BaseEntity;

/**
 * 示例实体，对应表t_user
 */
public class User extends BaseEntity {

    private String name;
    /**
     * The test expects logicRemove to set this flag to true while get can still read the row.
     */
    private boolean deleted;

    public User() {
    }

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        return "User{id=" + getId() + ", name=" + name + ", deleted=" + deleted + "}";
    }
}
