/*
 * Checks UserService against the shared Spring test context. Each test inserts rows under its own
 * name and then filters by that name, so counts do not depend on rows that other tests leave
 * behind. Most checks go through UserService, apart from the explicit statement names in one test
 * and the data-source key in the last.
 */
package com.raltano.orm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.github.pagehelper.PageInfo;
import com.raltano.orm.example.User;
import com.raltano.orm.example.UserService;
import com.raltano.orm.service.support.datasource.DataSourceContextHolder;
import com.raltano.orm.service.support.query.Condition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * BaseService over the example's wiring: each test saves the rows it reads under its own name.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class BaseServiceTest {

    @Autowired
    private UserService service;

    /**
     * Always takes the insert path, because the new User has no id, and returns the generated id.
     */
    private Long save(String name) {
        return service.saveOrUpdate(new User(name));
    }

    private Map<String, Object> byName(String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        return map;
    }

    @Test
    public void getReturnsSavedRowAndRefusesNullId() {
        Long id = save("get");
        assertEquals("get", service.get(id).getName());
        try {
            service.get(null);
            // fail() is reached only if get(null) returns instead of throwing
            // IllegalArgumentException.
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void saveOrUpdateInsertsThenUpdates() {
        User user = new User("save");
        Long id = service.saveOrUpdate(user);
        assertEquals(id, service.get(id).getId());
        user.setName("saved");
        // This works only if the first saveOrUpdate wrote the generated id into user. The second
        // call then updates that row and returns the same id instead of inserting a new one.
        assertEquals(id, service.saveOrUpdate(user));
        assertEquals("saved", service.get(id).getName());
    }

    @Test
    public void queriesGoThroughListStatement() {
        Long first = save("query");
        Long second = save("query");
        List<User> all = service.getAll();
        // Relies on getAll returning rows in insertion order, with the newest row last.
        assertEquals(first, all.get(all.size() - 2).getId());
        assertEquals(second, all.get(all.size() - 1).getId());
        assertEquals(2, service.query(byName("query")).size());
        Condition condition = new Condition();
        condition.getMap().put("name", "query");
        assertEquals(2, service.query(condition).size());
        Map<String, Object> map = byName("query");
        assertEquals(2, service.query("User_list", map).size());
        // The named-statement query is expected to write findBy="True" into the caller's map, so
        // the map passed in is changed.
        assertEquals("True", map.get("findBy"));
    }

    @Test
    public void pagingReadsPageAndRowsWithDefaults() {
        save("paged");
        save("paged");
        Long third = save("paged");
        Map<String, Object> map = byName("paged");
        // Three rows are named "paged", and page 2 of size 2 holds only the third row, so total is
        // 3 and the list has one row with the third id.
        map.put("page", "2");
        map.put("rows", "2");
        PageInfo<User> page = service.queryPaged(map);
        assertEquals(3, page.getTotal());
        assertEquals(1, page.getList().size());
        assertEquals(third, page.getList().get(0).getId());

        // With no page or rows keys, paging defaults to page 1 with size 10, so all three rows
        // fit.
        page = service.manPaged(byName("paged"));
        assertEquals(1, page.getPageNum());
        assertEquals(10, page.getPageSize());
        assertEquals(3, page.getList().size());

        map = byName("paged");
        // A non-numeric page makes both values fall back to 1 and 10, even though rows is a valid
        // "2".
        map.put("page", "x");
        map.put("rows", "2");
        page = service.queryPaged(map);
        assertEquals(1, page.getPageNum());
        assertEquals(10, page.getPageSize());
    }

    @Test
    public void getCountCountsSelectedRows() {
        save("count");
        save("count");
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "count");
        // Integer.valueOf makes both arguments objects, so assertEquals compares Integers.
        assertEquals(Integer.valueOf(2), service.getCount(map));
    }

    @Test
    public void updateSelectiveWritesOnlySelectedRows() {
        Long selected = save("selective");
        Long other = save("other");
        Condition condition = new Condition();
        condition.getMap().put("name", "selective");
        // The "other" row must stay unchanged, which shows that the condition limits the update to
        // one row.
        assertEquals(1, service.updateSelective(new User("selected"), condition));
        assertEquals("selected", service.get(selected).getName());
        assertEquals("other", service.get(other).getName());
    }

    @Test
    public void removesDeleteOrMarkRows() {
        Long removed = save("remove");
        Long removedById = save("removeById");
        Long marked = save("logicRemove");
        assertEquals(1, service.remove(service.get(removed)));
        // remove deletes the row, and removeById also deletes it but returns null. logicRemove
        // keeps the row readable and only sets its deleted flag.
        assertNull(service.get(removed));
        assertNull(service.removeById(removedById));
        assertNull(service.get(removedById));
        assertEquals(1, service.logicRemove(marked));
        assertTrue(service.get(marked).isDeleted());
    }

    @Test
    public void namedStatementsAreUsedAsGiven() {
        User user = new User("named");
        // Statement names are used exactly as given, and the insert is expected to fill in user's
        // id for the later calls.
        assertEquals(1, service.insert("User_insert", user));
        user.setName("renamed");
        assertEquals(1, service.update("User_update", user));
        User read = service.selectOne("User_get", user.getId());
        assertEquals("renamed", read.getName());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", user.getId());
        // The class plus the "_get" suffix, with an id map, is expected to find the same row that
        // User_get does.
        assertEquals("renamed", service.queryUniquely(User.class, "_get", map).getName());
        assertEquals(user.getId(), service.queryUniquely(User.class, byName("renamed")).getId());
        assertEquals(1, service.delete("User_delete", user));
        assertNull(service.get(user.getId()));
    }

    @Test
    public void customerTypeChoosesDataSource() {
        // The finally block resets this thread's key to null, so later tests use the default
        // source even if an assertion fails.
        try {
            DataSourceContextHolder.setCustomerType("second");
            save("second");
            assertEquals(1, service.query(byName("second")).size());
            DataSourceContextHolder.setCustomerType(null);
            // Rows written under "second" are not visible from the default source, and the reverse
            // holds below, which shows the key routes both writes and reads.
            assertEquals(0, service.query(byName("second")).size());
            save("first");
            assertEquals(1, service.query(byName("first")).size());
            DataSourceContextHolder.setCustomerType("second");
            assertEquals(0, service.query(byName("first")).size());
        } finally {
            DataSourceContextHolder.setCustomerType(null);
        }
    }
}
