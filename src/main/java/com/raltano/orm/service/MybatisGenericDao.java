/*
 * Generic MyBatis data access through one injected SqlSession. Most methods build a mapped
 * statement id by appending a fixed suffix to an entity class's simple name and pass the
 * parameters straight through. Condition-based calls copy the condition's map into a fresh HashMap
 * and also store the condition itself under "condition", so mapper XML can use either form. Paged
 * calls read "page" and "rows" from the parameter map, arm PageHelper, then run the plain list
 * query so that query is the paged one. Several Map-taking methods add a "findBy" entry to the
 * caller's own map.
 */
package com.raltano.orm.service;

import com.raltano.orm.domain.BaseEntity;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.raltano.orm.service.support.query.Condition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

public abstract class MybatisGenericDao {

    /**
     * Statement id suffixes: a mapper must define ids of the form SimpleName plus suffix, e.g. an
     * entity class named Order needs Order_get for get and Order_list for getAll and query.
     */
    public static final String POSTFIX_INSERT = "_insert";
    public static final String POSTFIX_UPDATE = "_update";
    public static final String POSTFIX_UPDATE_SELECTIVE = "_updateSelective";
    public static final String POSTFIX_LOGIC_DELETE = "_logicDelete";
    public static final String POSTFIX_DELETE = "_delete";
    public static final String POSTFIX_DELETE_BYKEY = "_deleteByPrimaryKey";
    public static final String POSTFIX_GET = "_get";
    public static final String POSTFIX_SELECT = "_list";
    public static final String POSTFIX_COUNT = "_count";

    private static final Logger LOG = Logger.getLogger(MybatisGenericDao.class);
    /**
     * Shared by every method below; it is whatever SqlSession bean Spring injects.
     */
    @Autowired
    private SqlSession sqlSession;

    public SqlSession getSqlSession() {
        return sqlSession;
    }

    /**
     * 通过主键查询实体信息
     *
     * @throws IllegalArgumentException 如果id为null,抛出异常
     */
    public <T> T get(Class<T> entityClass, Serializable id) {
        Assert.notNull(id);
        // selectOne returns null when no row matches, and MyBatis throws when more than one row
        // comes back.
        return sqlSession.selectOne(entityClass.getSimpleName() + POSTFIX_GET, id);
    }

    /**
     * 根据表名，查询所有数据
     *
     * @param entityClass
     * @param <T>
     * @return
     */
    public <T> List<T> getAll(Class<T> entityClass) {
        // Runs the same _list statement as query(Class, Map), but with no parameter object, so the
        // mapper sees a null parameter.
        return sqlSession.selectList(entityClass.getSimpleName() + POSTFIX_SELECT);
    }


    /**
     * 保存或更新
     *
     * @param o
     * @return 保存或更新后实体id
     */
    public Long saveOrUpdate(BaseEntity o) {
        Assert.notNull(o);
        // A null or zero id selects insert; any other id, including a negative one, selects the
        // _update statement.
        if (o.getId() != null && o.getId() != 0) {
            sqlSession.update(o.getClass().getSimpleName() + POSTFIX_UPDATE, o);
        } else {
            sqlSession.insert(o.getClass().getSimpleName() + POSTFIX_INSERT, o);
        }
        // Returns the id the entity holds after the statement ran; after an insert it is only
        // non-null if the mapped insert writes a generated key back into the entity.
        return o.getId();
    }

    /**
     * 根据条件更新
     *
     * @param o         更新的对象
     * @param condition 查询条件
     * @return 更新的记录数
     */
    public int updateSelective(BaseEntity o, Condition condition) {
        Assert.notNull(condition);
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        // Condition fields sit at the top level, the condition itself under "condition" and the
        // new values under "record"; the statement id comes from the record's runtime class.
        parameterObject.put("condition", condition);
        parameterObject.put("record", o);
        return sqlSession.update(o.getClass().getSimpleName() + POSTFIX_UPDATE_SELECTIVE, parameterObject);
    }

    /**
     * 根据id主键逻辑删除数据-->update table_xx set deleted=1 where
     * id=#{id}
     *
     * @param id
     * @return
     */
    public <T> int logicRemove(Class<T> entityClass, Serializable id) {
        Assert.notNull(id);
        return sqlSession.update(entityClass.getSimpleName() + POSTFIX_LOGIC_DELETE, id);
    }

    /**
     * 删除某个实体
     *
     * @param o 某个实体
     * @return
     */
    public int remove(BaseEntity o) {
        Assert.notNull(o);
        return sqlSession.delete(o.getClass().getSimpleName() + POSTFIX_DELETE, o);
    }

    /**
     * 删除记录
     *
     * @param id 实体ID
     * @return
     */
    public <T> T removeById(Class<T> entityClass, Serializable id) {
        Assert.notNull(id);
        // The delete count returned by MyBatis is discarded.
        sqlSession.delete(entityClass.getSimpleName() + POSTFIX_DELETE_BYKEY, id);
        return null;
    }

    public <T> List<T> query(Class<T> entityClass, Map map) {
        Assert.notNull(map);
        return sqlSession.selectList(entityClass.getSimpleName() + POSTFIX_SELECT, map);
    }

    public <T> List<T> query(Class<T> entityClass, Condition condition) {
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        // Delegates to the Map overload, which adds no findBy key, so the mapper sees only the
        // condition's entries plus the condition.
        parameterObject.put("condition", condition);
        return query(entityClass, parameterObject);
    }

    public <T> List<T> query(String statement, Map map) {
        Assert.notNull(statement);
        Assert.notNull(map);
        // Writes into the caller's map, so the caller sees the findBy entry after the call, and
        // any reuse of that map carries it along.
        map.put("findBy", "True");
        return sqlSession.selectList(statement, map);
    }

    public <T> List<T> query(String statement, Condition condition) {
        Assert.notNull(statement);
        Assert.notNull(condition);
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        parameterObject.put("condition", condition);
        // Unlike the Map overload, no findBy key is added here.
        return sqlSession.selectList(statement, parameterObject);
    }

    public <T> PageInfo<T> queryPaged(String statement, Map<String, Object> map) {
        Assert.notNull(statement);
        Assert.notNull(map);
        // The casts run outside the try, so a page or rows value that is not a String throws
        // ClassCastException to the caller.
        String rowsStr = map.get("rows") == null ? null : (String) map.get("rows");
        String pageStr = map.get("page") == null ? null : (String) map.get("page");
        int page = 1;
        int rows = 10;
        try {
            // Example: page "3" and rows "x" set page to 3, then rows throws
            // NumberFormatException, which is printed and swallowed, leaving rows at its default
            // 10.
            page = (pageStr == null) ? page : Integer.valueOf(pageStr);
            rows = (rowsStr == null) ? rows : Integer.valueOf(rowsStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PageHelper applies the pending page to the next MyBatis query on this thread, so
        // startPage must come directly before the query call.
        PageHelper.startPage(page, rows);
        // Goes through query(String, Map), which adds findBy to the map; PageInfo then reads the
        // total and page data from the returned list.
        List<T> list = query(statement, map);
        return new PageInfo<T>(list);
    }

    /**
     * 需要手工查询多个表，并自定义statement时使用
     *
     * @param statement
     * @param condition
     * @param <T>
     * @return
     */
    public <T> List<T> manQuery(String statement, Condition condition) {
        Assert.notNull(statement);
        Assert.notNull(condition);
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        parameterObject.put("condition", condition);
        return sqlSession.selectList(statement, parameterObject);
    }

    /**
     * 需要手工查询多个表，并自定义statement时使用
     *
     * @param statement
     * @param map
     * @param <T>
     * @return
     */
    public <T> List<T> manQuery(String statement, Map map) {
        Assert.notNull(statement);
        Assert.notNull(map);
        map.put("findBy", "True");
        return sqlSession.selectList(statement, map);
    }

    /**
     * 需要手工查询多个表，并自定义statement时使用
     *
     * @param statement
     * @param map
     * @param <T>
     * @return
     */
    public <T> PageInfo<T> manPaged(String statement, Map<String, Object> map) {
        // Same parsing, defaults of page 1 and rows 10, and paging as queryPaged(String, Map),
        // step for step.
        Assert.notNull(statement);
        Assert.notNull(map);
        String rowsStr = map.get("rows") == null ? null : (String) map.get("rows");
        String pageStr = map.get("page") == null ? null : (String) map.get("page");
        int page = 1;
        int rows = 10;
        try {
            page = (pageStr == null) ? page : Integer.valueOf(pageStr);
            rows = (rowsStr == null) ? rows : Integer.valueOf(rowsStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PageHelper.startPage(page, rows);
        List<T> list = query(statement, map);
        return new PageInfo<T>(list);
    }


    /**
     * 根据条件分页查询，手动写sql语句时调用
     *
     * @param statement
     * @param condition
     * @param <T>
     * @return
     */
    public <T> PageInfo<T> queryPaged(String statement, Condition condition) {
        // A null condition throws NullPointerException at getMap rather than the
        // IllegalArgumentException the asserting methods give.
        Map<String, Object> parameterObject = new HashMap<String, Object>();
        parameterObject.putAll(condition.getMap());
        parameterObject.put("condition", condition);
        return queryPaged(statement, parameterObject);
    }

    /**
     * 根据map查询实体
     *
     * @param entityClass
     * @param map         查询条件
     * @return
     */
    public <T> T queryUniquely(Class<T> entityClass, Map map) {
        Assert.notNull(map);
        map.put("findBy", "True");
        // Uses the _list statement through selectOne, so more than one matching row makes MyBatis
        // throw instead of returning the first.
        return sqlSession.selectOne(entityClass.getSimpleName() + POSTFIX_SELECT, map);
    }

    /**
     * 根据map查询返回数量
     *
     * @param entityClass
     * @param parameterObject 查询条件
     * @return
     */
    public Integer getCount(Class entityClass, Object parameterObject) {
        // The parameter is passed through as is, with no null check and no findBy entry.
        return sqlSession.selectOne(entityClass.getSimpleName() + POSTFIX_COUNT, parameterObject);
    }

    /**
     * 根据参数action，及查询参数查询记录
     *
     * @param entityClass
     * @param statement
     * @param map         查询条件
     * @return
     */
    public <T> T queryUniquely(Class<T> entityClass, String statement, Map map) {
        Assert.notNull(statement);
        Assert.notNull(map);
        map.put("findBy", "True");
        // Here statement is a suffix: with a class named Order and statement "_get", the id run is
        // Order_get.
        return sqlSession.selectOne(entityClass.getSimpleName() + statement, map);
    }

    /**
     * insert record
     *
     * @param statement ,statement 需要指定全名,如 package.addRecord
     * @param parameter need insert entity
     * @return
     */
    public int insert(String statement, Object parameter) {
        // Unlike the class-based methods, statement is the full id and is used unchanged; update,
        // delete and selectOne below work the same way.
        Assert.notNull(statement);
        return sqlSession.insert(statement, parameter);
    }

    /**
     * update record
     *
     * @param statement ,statement 需要指定全名,如 package.updateRecord
     * @param parameter need update entity
     * @return
     */
    public int update(String statement, Object parameter) {
        Assert.notNull(statement);
        return sqlSession.update(statement, parameter);
    }

    /**
     * delete record
     *
     * @param statement ,statement 需要指定全名,如 package.deleteRecord
     * @param parameter need delete entity!
     * @return
     */
    public int delete(String statement, Object parameter) {
        Assert.notNull(statement);
        return sqlSession.delete(statement, parameter);
    }

    /**
     * select one record
     *
     * @param statement ,statement 需要指定全名,如 package.selectORecord
     * @param parameter query parameter
     * @return
     */
    public <T> T selectOne(String statement, Object parameter) {
        Assert.notNull(statement);
        return sqlSession.selectOne(statement, parameter);
    }
}
