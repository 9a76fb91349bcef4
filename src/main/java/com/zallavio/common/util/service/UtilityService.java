package com.zallavio.common.util.service;

import com.zallavio.common.util.dao.UtilityDAO;

import org.springframework.beans.factory.annotation.Autowired;

public class UtilityService {

	@Autowired
	private UtilityDAO utilityDAO;
	
	/**
	 * Wraps the given sql in a ROW_NUMBER() paging query.
	 *
	 * @param sql the sql string
	 * @param orderBy the order by clause
	 * @param start the start row
	 * @param limit the row count
	 * @return the paged sql string
	 */
	public String formatSql(String sql, String orderBy, int start, int limit){
		String sqlPre = "SELECT Z2.* FROM (SELECT ROW_NUMBER()OVER(" + orderBy + ") AS \"ROWNUM\", z1.* FROM (";
	    String sqlPost = ") z1 ) z2 WHERE z2.rownum Between ";
	    
		String sqlRowRange = (start+1) + " And " + (start+limit);

	    String finalSqlString = sqlPre + sql + sqlPost + sqlRowRange + orderBy + " fetch first " + limit + " rows only";
		return finalSqlString;
	}
	
	/**
	 * Gets the row count.
	 *
	 * @param sql the sql string
	 * @param server the server name
	 * @return the row count
	 */
	public int getRowCount(String sql, String server) {
		return utilityDAO.getRowCount(sql, server);
	}
}
