/*
 * Tests UtilityService against a live data source from the application's Spring configuration,
 * which is read from the built target directory. A table with IDs 1 to 25 is created once for the
 * whole class. One test reads it through the service's row count, and the other runs the query
 * that formatSql builds.
 */
package com.zallavio.common.util.service;

import static org.junit.Assert.assertEquals;

import com.zallavio.common.util.GetDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class UtilityServiceTest {

	private static UtilityService utilityService;
	private static JdbcTemplate jdbcTemplate;

	@BeforeClass
	public static void setUp() {
		ApplicationContext ac = new FileSystemXmlApplicationContext("target/WEB-INF/spring-servlet.xml");
		utilityService = ac.getBean(UtilityService.class);
		// The bean dataSourceTEST is the same database the tests reach through the server name
		// TEST, so the counts below see these 25 rows.
		jdbcTemplate = new JdbcTemplate(ac.getBean("dataSourceTEST", DataSource.class));
		jdbcTemplate.execute("CREATE TABLE ITEM (ID INT PRIMARY KEY)");
		for (int i = 1; i <= 25; i++) {
			jdbcTemplate.update("INSERT INTO ITEM VALUES (?)", i);
		}
	}

	@Test
	public void getRowCountCountsOnTheNamedServer() {
		assertEquals(25, utilityService.getRowCount("SELECT COUNT(*) FROM ITEM", "TEST"));
		assertEquals(5, utilityService.getRowCount("SELECT COUNT(*) FROM ITEM WHERE ID > 20", "TEST"));
		// A missing table or an unknown server name gives 0, not an exception.
		assertEquals(0, utilityService.getRowCount("SELECT COUNT(*) FROM NO_SUCH_TABLE", "TEST"));
		assertEquals(0, utilityService.getRowCount("SELECT COUNT(*) FROM ITEM", "NOSUCHSERVER"));
		assertEquals(new GetDataSource().getDataSource("TEST"), new GetDataSource().getDataSource("TEST"));
	}

	@Test
	public void formatSqlReturnsTheRequestedPage() {
		// With IDs sorted from 25 down to 1, the first five (25 to 21) are skipped, which leaves
		// 20 to 16 as the expected page.
		String sql = utilityService.formatSql("SELECT ID FROM ITEM", " ORDER BY ID DESC", 5, 5);
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> row : jdbcTemplate.queryForList(sql)) {
			ids.add(row.get("ID"));
		}
		assertEquals(Arrays.<Object>asList(20, 19, 18, 17, 16), ids);
	}
}
