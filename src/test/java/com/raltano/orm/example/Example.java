/*
 * Runs UserService from the Spring XML context through insert and update, reads, filtered queries,
 * paging, counting, conditional update, three kinds of removal, data-source switching and the
 * null-id error. It prints each result and closes the context at the end.
 */
package com.raltano.orm.example;

import com.github.pagehelper.PageInfo;
import com.raltano.orm.service.support.datasource.DataSourceContextHolder;
import com.raltano.orm.service.support.query.Condition;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例：以Spring bean的方式使用UserService
 */
public class Example {

    public static void main(String[] args) {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        // The bean is looked up by type, so the XML must define exactly one UserService bean or
        // Spring throws here.
        UserService service = context.getBean(UserService.class);

        // 1. 新增与更新
        Long aliceId = service.saveOrUpdate(new User("Alice"));
        Long bobId = service.saveOrUpdate(new User("Bob"));
        Long carolId = service.saveOrUpdate(new User("Carol"));
        System.out.println("inserted ids: " + aliceId + ", " + bobId + ", " + carolId);
        User alice = service.get(aliceId);
        System.out.println("get " + aliceId + ": " + alice);
        alice.setName("Alicia");
        // alice already carries an id, so this call takes the update path, and the test expects
        // the same id back.
        System.out.println("updated id: " + service.saveOrUpdate(alice));
        System.out.println("get " + aliceId + ": " + service.get(aliceId));

        // 2. 查询
        System.out.println("getAll: " + service.getAll());
        Condition condition = new Condition();
        // This same condition is used again in step 4 to rename Bob's row.
        condition.getMap().put("name", "Bob");
        System.out.println("query name=Bob: " + service.query(condition));

        // 3. 分页
        Map<String, Object> map = new HashMap<String, Object>();
        // Page and row counts are passed as strings, and the test expects a non-numeric page to
        // fall back to page 1 with 10 rows.
        map.put("page", "2");
        map.put("rows", "2");
        PageInfo<User> page = service.queryPaged(map);
        System.out.println("queryPaged page 2 of 2 rows: total " + page.getTotal() + ", rows " + page.getList());

        // 4. 计数、按条件更新与删除
        System.out.println("getCount: " + service.getCount(new HashMap<String, String>()));
        System.out.println("updateSelective name=Bob to Bobby: " + service.updateSelective(new User("Bobby"), condition) + " row(s)");
        System.out.println("logicRemove " + aliceId + ": " + service.logicRemove(aliceId) + " row(s)");
        System.out.println("removeById " + bobId + ": " + service.removeById(bobId));
        // Carol's row is fetched first because remove takes the entity, whereas removeById takes
        // only the id.
        System.out.println("remove " + carolId + ": " + service.remove(service.get(carolId)) + " row(s)");
        System.out.println("getAll: " + service.getAll());

        // 5. 切换数据源
        DataSourceContextHolder.setCustomerType("second");
        System.out.println("second data source, inserted id: " + service.saveOrUpdate(new User("Dave")));
        System.out.println("second data source, getAll: " + service.getAll());
        DataSourceContextHolder.setCustomerType(null);
        System.out.println("default data source, getAll: " + service.getAll());

        // 6. id为空时抛出异常
        try {
            service.get(null);
        } catch (IllegalArgumentException e) {
            System.out.println("get(null): " + e);
        }
        context.close();
    }
}
