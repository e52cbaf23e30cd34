/*
 * Runs BaseDao's insert, update, delete and query methods against an in-memory H2 database through
 * a MyBatis session factory built from the item.xml mapper. Before each test the database holds
 * three seeded rows: ids 1, 2 and 3, named a, b and b. The counts and lookups in the assertions
 * depend on that seed.
 */
package com.letv.common.dao.mybatis;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class BaseDaoTest {
	/**
	 * Incremented in each setUp, so every test opens its own in-memory database. DB_CLOSE_DELAY=-1
	 * keeps a database alive between connections, so reusing one name would make the seed inserts
	 * clash on id.
	 */
	private static int db;
	private final BaseDao<Map<String, Object>> dao = new BaseDao<Map<String, Object>>() {};

	@Before
	public void setUp() throws Exception {
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:db" + ++db
				+ ";DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS item(id INT PRIMARY KEY, name VARCHAR(9))"));
		factory.setMapperLocations(new ClassPathResource("item.xml"));
		dao.setSqlSessionFactory(factory.getObject());
		dao.insert("item.insert", row(1, "a"));
		dao.insert("item.insert", row(2, "b"));
		dao.insert("item.insert", row(3, "b"));
	}

	private static Map<String, Object> row(int id, String name) {
		Map<String, Object> row = new HashMap<>();
		row.put("id", id);
		row.put("name", name);
		return row;
	}

	@Test
	public void insertAddsRow() {
		assertTrue(dao.insert("item.insert", row(4, "c")));
		assertEquals(4, dao.queryForList("item.all").size());
	}

	@Test(expected = DataAccessException.class)
	public void databaseErrorIsDataAccessException() {
		dao.insert("item.insert", row(1, "c"));
	}

	@Test
	public void updateTellsWhetherRowChanged() {
		assertTrue(dao.update("item.update", row(1, "c")));
		// H2 reports column labels in upper case, so result maps are keyed "ID". The id 0 in the
		// parameter row does not narrow the lookup by name.
		assertEquals(1, dao.queryForObject("item.find", row(0, "c")).get("ID"));
		assertFalse(dao.update("item.update", row(9, "c")));
	}

	@Test
	public void countReturnsStatementCount() {
		// Rows 2 and 3 both carry the name b, giving 2.
		assertEquals(2L, dao.queryCountForObject("item.count", row(0, "b")));
	}

	@Test
	public void queryForObjectReturnsMatchOrNull() {
		assertEquals(1, dao.queryForObject("item.find", row(0, "a")).get("ID"));
		assertNull(dao.queryForObject("item.find", row(0, "z")));
	}

	@Test(expected = DataAccessException.class)
	public void queryForObjectFailsOnManyRows() {
		// Two rows match b, so asking for a single result fails.
		dao.queryForObject("item.find", row(0, "b"));
	}

	@Test
	public void queryForListReturnsMatchingOrAllRows() {
		List<Map<String, Object>> rows = dao.queryForList("item.find", row(0, "b"));
		assertEquals(2, rows.get(0).get("ID"));
		assertEquals(3, rows.get(1).get("ID"));
		assertEquals(2, rows.size());
		assertEquals(3, dao.queryForList("item.all").size());
	}

	@Test
	public void deleteTellsWhetherRowExisted() {
		assertTrue(dao.delete("item.delete", row(1, null)));
		// Row 1 is already gone after the first delete, so nothing is removed.
		assertFalse(dao.delete("item.delete", row(1, null)));
		assertEquals(2, dao.queryForList("item.all").size());
	}
}
