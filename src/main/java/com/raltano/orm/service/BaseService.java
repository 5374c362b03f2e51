package com.raltano.orm.service;

import com.raltano.commons.GenericsUtils;
import com.raltano.orm.domain.BaseEntity;
import com.github.pagehelper.PageInfo;
import com.raltano.orm.service.support.query.Condition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 所有service的基类
 *
 * @param <T>
 */
@SuppressWarnings("all")
public abstract class BaseService<T extends BaseEntity> extends MybatisGenericDao {

    /**
     * Declared once here and inherited, so every subclass logs under the BaseService category.
     */
    protected static final Logger LOG = Logger.getLogger(BaseService.class);

    /**
     * return a real ,all entity class
     */
    protected Class<T> entityClass = GenericsUtils.getSuperClassGenricType(getClass());

    public BaseService() {
    }

    /**
     * 根据查询id查询唯一记录
     *
     * @param id
     * @return
     */
    public T get(Serializable id) {
        // Statement id is the entity's simple name plus "_get", e.g. "User_get" for User.
        return get(getEntityClass(), id);
    }

    /**
     * 根据id主键物理删除数据
     *
     * @param id
     * @return
     */
    public T removeById(Serializable id) {
        // Always returns null; the delete count from the underlying call is not passed on.
        return removeById(getEntityClass(), id);
    }

    /**
     * 根据id主键逻辑删除数据-->update table_xx set deleted=1 where
     * id=#{id}
     *
     * @param id
     * @return
     */
    public int logicRemove(Serializable id) {
        return logicRemove(getEntityClass(), id);
    }

    /**
     * 根据表名，查询所有数据
     *
     * @return
     */
    public List<T> getAll() {
        return getAll(getEntityClass());
    }

    /**
     * 根据参数对象查询数量
     *
     * @param parameterObject
     * @return
     */
    public Integer getCount(Map<String, String> parameterObject) {
        return getCount(getEntityClass(), parameterObject);
    }

    /**
     * 根据条件，查询数据列表
     *
     * @param condition
     * @return
     */
    public List<T> query(Condition condition) {
        return super.query(getEntityClass(), condition);
    }

    /**
     * 根据参数对象，查询数据列表，使用默认的select语句
     *
     * @param map
     * @return
     */
    public List<T> query(Map<String, Object> map) {
        // Unlike query(String, Map), this path does not add "findBy" to the map.
        return super.query(getEntityClass(), map);
    }

    /**
     * 根据statement调用sql执行查询语句，有多个条件时，使用此方法，
     *
     * @param statement
     * @param map
     * @return
     */
    @Override
    public List<T> query(String statement, Map map) {
        // Adds "findBy"="True" to the caller's map, so the map must be mutable.
        return super.query(statement, map);
    }

    /**
     * 根据statement调用sql执行查询语句
     *
     * @param statement
     * @param condition
     * @return
     */
    @Override
    public List<T> query(String statement, Condition condition) {
        return super.query(statement, condition);
    }

    /**
     * 尽可能少用此方法，会丢失很多东西
     *
     * @param statement
     * @param condition
     * @return
     */
    @Override
    public PageInfo<T> queryPaged(String statement, Condition condition) {
        // A fresh map, so the Condition's own map is never modified.
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        // Put after putAll so the Condition object wins over any entry of its map named
        // "condition".
        parameterObject.put("condition", condition);
        return queryPaged(statement, parameterObject);
    }

    /**
     * 根据条件分页查询，直接使用默认的statement
     *
     * @param condition
     * @return
     */
    public PageInfo<T> queryPaged(Condition condition) {
        // Uses the entity's list statement, e.g. "User_list".
        return queryPaged(entityClass.getSimpleName() + POSTFIX_SELECT, condition);
    }

    /**
     * 根据map查询参数，分页查询数据，默认使用默认的statement,如果需要自定义写法，调用manPaged
     *
     * @param map
     * @return
     */
    public PageInfo<T> queryPaged(Map<String, Object> map) {
        return queryPaged(entityClass.getSimpleName() + POSTFIX_SELECT, map);
    }

    /**
     * 需要自定义sql写法时调用
     *
     * @param statement
     * @param condition
     * @param <T>
     * @return
     */
    public <T> PageInfo<T> manPaged(String statement, Condition condition) {
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        parameterObject.put("condition", condition);
        return manPaged(statement, parameterObject);
    }

    /**
     * 需要自定义sql写法时调用
     *
     * @param condition
     * @param <T>
     * @return
     */
    public <T> PageInfo<T> manPaged(Condition condition) {
        // Falls back to the entity's "_list" statement, same as queryPaged.
        return manPaged(entityClass.getSimpleName() + POSTFIX_SELECT, condition);
    }

    /**
     * 需要自定义sql写法时调用
     *
     * @param map
     * @param <T>
     * @return
     */
    public <T> PageInfo<T> manPaged(Map<String, Object> map) {
        return manPaged(entityClass.getSimpleName() + POSTFIX_SELECT, map);
    }

    /**
     * 需要手工查询多个表，并自定义statement时使用
     *
     * @param condition
     * @return
     */
    public <T> List<T> manQuery(Condition condition) {
        // Uses the entity's "_list" statement; the method's own <T> lets callers take another row
        // type.
        return manQuery(entityClass.getSimpleName() + POSTFIX_SELECT, condition);
    }

    /**
     * 需要手工查询多个表，并自定义statement时使用
     *
     * @param map
     * @return
     */
    public <T> List<T> manQuery(Map<String, Object> map) {
        return manQuery(entityClass.getSimpleName() + POSTFIX_SELECT, map);
    }

    /**
     * 获取实体类，
     *
     * @return
     */
    public Class<T> getEntityClass() {
        return entityClass;
    }
}
